/*
 * Holds the set-top-box configuration that Gson builds from JSON. The root object maps uppercase
 * section keys to static nested classes, and each of those maps its own uppercase keys to display
 * strings or to link and picture strings. Only four plain settings sit at the root: three
 * millisecond delays and a flag for sound on video. Every string field in the nested classes
 * starts as an empty string, so a key missing from its section reads back as "" and not null; a
 * whole section missing from the JSON leaves its root field null. Callers first get a section
 * through a root getter and then read strings from it, and setters, where present, let code
 * overwrite parsed values.
 */
package com.syvavel.androidsdk.model.config;

import com.google.gson.annotations.SerializedName;

public class ConfigSTB {
    /**
     * Section fields have no initializer. If the JSON has no GENERAL key, or any other section
     * key, the field stays null and its getter returns null, so a caller must check the section
     * before reading a string from it.
     */
    @SerializedName("GENERAL")
    private TextGeneral textGeneral;
    @SerializedName("ERROR")
    private TextError textError;
    @SerializedName("GAME")
    private TextGame textGame;
    /**
     * URL and PICTURES hold plain strings, the same as the text sections. Only the types differ,
     * so a section can be moved to another class by changing its field type and its key.
     */
    @SerializedName("URL")
    private ListUrl listUrl;
    @SerializedName("PICTURES")
    private ListPicture listPicture;
    @SerializedName("PIN")
    private TextPin textPin;
    /**
     * These two sections are typed as classes nested in ConfigMobile. The keys inside
     * PUSH_DIALOG_PO and PUSH_DIALOG_IDLE are therefore mapped by that class's annotations when
     * this object is parsed.
     */
    @SerializedName("PUSH_DIALOG_PO")
    private ConfigMobile.TextPushDialogPo textPushDialogPo;
    @SerializedName("PUSH_DIALOG_IDLE")
    private ConfigMobile.TextPushDialogIdle textPushDialogIdle;
    @SerializedName("PROFILE")
    private TextProfile textProfile;
    @SerializedName("OFFER")
    private TextOffer textOffer;
    @SerializedName("SUB_CONFIRMATION")
    private TextSubConfirmation textSubConfirmation;
    @SerializedName("SETTINGS")
    private TextSettings textSettings;
    @SerializedName("SPEED_TEST")
    private TextSpeedTest textSpeedTest;
    /**
     * Delays are ints counted in milliseconds. A missing key leaves 0, the default for a
     * primitive. A fractional JSON number such as 1.5 fails the int read, so Gson stops the whole
     * parse. The largest value, 2147483647 ms, is about 24.8 days.
     */
    @SerializedName("DELAY_VIDEO_MS")
    private int delayVideoMs;
    @SerializedName("DELAY_AUTOSELECT_CATEGORY_MS")
    private int delayAutoSelectCategoryMs;
    @SerializedName("DELAY_EXIT_CONFIRMATION_MS")
    private int delayExitConfirmationMs;
    /**
     * A missing SOUND_ON_VIDEO key leaves false, the boolean default, so sound stays off unless
     * the JSON sets it to true.
     */
    @SerializedName("SOUND_ON_VIDEO")
    private boolean soundOnVideo;
    /**
     * This DEVICE key holds a whole object. The PROFILE section has its own DEVICE key that holds
     * one string. Gson matches keys only inside their enclosing JSON object, so the two never
     * clash.
     */
    @SerializedName("DEVICE")
    private TextDeviceManagement textDeviceManagement;
    @SerializedName("UPDATE")
    private TextUpdate textUpdate;

    /**
     * Returns the stored section object itself. A change made through its setters is seen by every
     * caller that holds this configuration.
     */
    public TextGeneral getTextGeneral() {
        return textGeneral;
    }

    public TextError getTextError() {
        return textError;
    }

    public TextGame getTextGame() {
        return textGame;
    }

    public ListUrl getListUrl() {
        return listUrl;
    }

    public ListPicture getListPicture() {
        return listPicture;
    }

    public TextPin getTextPin() {
        return textPin;
    }

    public ConfigMobile.TextPushDialogPo getTextPushDialogPo() {
        return textPushDialogPo;
    }

    public ConfigMobile.TextPushDialogIdle getTextPushDialogIdle() {
        return textPushDialogIdle;
    }

    public TextProfile getTextProfile() {
        return textProfile;
    }

    public TextOffer getTextOffer() {
        return textOffer;
    }

    public TextSubConfirmation getTextSubConfirmation() {
        return textSubConfirmation;
    }

    public TextSettings getTextSettings() {
        return textSettings;
    }

    public TextSpeedTest getTextSpeedTest() {
        return textSpeedTest;
    }

    /**
     * Returns the parsed or last set value unchanged. The class applies no unit conversion and no
     * lower or upper bound.
     */
    public int getDelayVideoMs() {
        return delayVideoMs;
    }

    /**
     * Stores the value as given, with no range check. Zero or a negative number is kept and
     * returned by the getter just like any other value.
     */
    public void setDelayVideoMs(int delayVideoMs) {
        this.delayVideoMs = delayVideoMs;
    }

    public int getDelayAutoSelectCategoryMs() {
        return delayAutoSelectCategoryMs;
    }

    /**
     * Writes only to this instance. Other objects parsed from the same JSON keep their own value.
     */
    public void setDelayAutoSelectCategoryMs(int delayAutoSelectCategoryMs) {
        this.delayAutoSelectCategoryMs = delayAutoSelectCategoryMs;
    }

    public int getDelayExitConfirmationMs() {
        return delayExitConfirmationMs;
    }

    /**
     * The value set here replaces the parsed DELAY_EXIT_CONFIRMATION_MS for later reads of this
     * instance.
     */
    public void setDelayExitConfirmationMs(int delayExitConfirmationMs) {
        this.delayExitConfirmationMs = delayExitConfirmationMs;
    }

    public boolean isSoundOnVideo() {
        return soundOnVideo;
    }

    /**
     * Overwrites the parsed SOUND_ON_VIDEO value. Later calls to isSoundOnVideo return what was
     * set here.
     */
    public void setSoundOnVideo(boolean soundOnVideo) {
        this.soundOnVideo = soundOnVideo;
    }

    public TextDeviceManagement getTextDeviceManagement() {
        return textDeviceManagement;
    }

    public TextUpdate getTextUpdate() {
        return textUpdate;
    }

    /**
     * Speed-test strings. Gson creates the object through the implicit no-arg constructor, so the
     * "" initializers run first and only keys present in the JSON overwrite them. For example,
     * JSON holding only START gives a real start text while the four other getters return "".
     */
    public static class TextSpeedTest {
        @SerializedName("PROGRESS")
        private String textProgress = "";

        @SerializedName("START")
        private String textStart = "";

        @SerializedName("OPTIMAL")
        private String textOptimal = "";

        @SerializedName("NOT_OPTIMAL")
        private String textNotOptimal = "";

        /**
         * TITLE is also a key in TextUpdate and TextDeviceManagement. Each is read from its own
         * section object, so the values are independent.
         */
        @SerializedName("TITLE")
        private String textTitle = "";

        public String getTextProgress() {
            return textProgress;
        }

        /**
         * Stores any string, null included. After a null is set, the getter no longer returns the
         * empty-string default, so the set value wins over both the JSON and the initializer.
         */
        public void setTextProgress(String textProgress) {
            this.textProgress = textProgress;
        }

        public String getTextStart() {
            return textStart;
        }

        public void setTextStart(String textStart) {
            this.textStart = textStart;
        }

        public String getTextOptimal() {
            return textOptimal;
        }

        public void setTextOptimal(String textOptimal) {
            this.textOptimal = textOptimal;
        }

        public String getTextNotOptimal() {
            return textNotOptimal;
        }

        public void setTextNotOptimal(String textNotOptimal) {
            this.textNotOptimal = textNotOptimal;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }
    }

    /**
     * Strings for the settings and help screens. These include labels for the help entries and the
     * titles and body texts of the discover pages.
     */
    public static class TextSettings {
        @SerializedName("ASSISTANCE")
        private String textAssistance = "";

        @SerializedName("VERSION")
        private String textVersion = "";

        @SerializedName("CLOUD_ID")
        private String textCloudId = "";

        @SerializedName("HELP_DISCOVER")
        private String textHelpDiscover = "";

        @SerializedName("HELP_TIM_GAMEPAD")
        private String textHelpTimGamepad = "";

        @SerializedName("HELP_GAMEPADS")
        private String textHelpGamepads = "";

        /**
         * The field name starts with a capital letter. Gson still binds it through the annotation,
         * so the JSON key stays HELP_FAQ whatever the Java name is.
         */
        @SerializedName("HELP_FAQ")
        private String TextHelpFaq = "";

        @SerializedName("HELP_CONTACT")
        private String textHelpContact = "";

        @SerializedName("HELP_SPEEDTEST")
        private String textHelpSpeedtest = "";

        @SerializedName("DISCOVER_WHAT_TITLE")
        private String textDiscoverTitle = "";

        @SerializedName("DISCOVER_WHAT_TEXT")
        private String textDiscoverText = "";

        @SerializedName("DISCOVER_SUBSCRIBE_TITLE")
        private String textDiscoverSubscribeTitle = "";

        @SerializedName("DISCOVER_SUBSCRIBE_TEXT")
        private String textDiscoverSubscribeText = "";

        public String getTextAssistance() {
            return textAssistance;
        }

        public void setTextAssistance(String textAssistance) {
            this.textAssistance = textAssistance;
        }

        public String getTextVersion() {
            return textVersion;
        }

        public void setTextVersion(String textVersion) {
            this.textVersion = textVersion;
        }

        public String getTextCloudId() {
            return textCloudId;
        }

        public void setTextCloudId(String textCloudId) {
            this.textCloudId = textCloudId;
        }

        public String getTextHelpDiscover() {
            return textHelpDiscover;
        }

        public void setTextHelpDiscover(String textHelpDiscover) {
            this.textHelpDiscover = textHelpDiscover;
        }

        public String getTextHelpTimGamepad() {
            return textHelpTimGamepad;
        }

        public void setTextHelpTimGamepad(String textHelpTimGamepad) {
            this.textHelpTimGamepad = textHelpTimGamepad;
        }

        public String getTextHelpGamepads() {
            return textHelpGamepads;
        }

        public void setTextHelpGamepads(String textHelpGamepads) {
            this.textHelpGamepads = textHelpGamepads;
        }

        public String getTextHelpFaq() {
            return TextHelpFaq;
        }

        /**
         * The field's capital T makes its name differ from the parameter, so this assignment
         * reaches the field without needing this.
         */
        public void setTextHelpFaq(String textHelpFaq) {
            TextHelpFaq = textHelpFaq;
        }

        public String getTextHelpContact() {
            return textHelpContact;
        }

        public void setTextHelpContact(String textHelpContact) {
            this.textHelpContact = textHelpContact;
        }

        public String getTextHelpSpeedtest() {
            return textHelpSpeedtest;
        }

        public void setTextHelpSpeedtest(String textHelpSpeedtest) {
            this.textHelpSpeedtest = textHelpSpeedtest;
        }

        public String getTextDiscoverTitle() {
            return textDiscoverTitle;
        }

        public void setTextDiscoverTitle(String textDiscoverTitle) {
            this.textDiscoverTitle = textDiscoverTitle;
        }

        public String getTextDiscoverText() {
            return textDiscoverText;
        }

        public void setTextDiscoverText(String textDiscoverText) {
            this.textDiscoverText = textDiscoverText;
        }

        public String getTextDiscoverSubscribeTitle() {
            return textDiscoverSubscribeTitle;
        }

        public void setTextDiscoverSubscribeTitle(String textDiscoverSubscribeTitle) {
            this.textDiscoverSubscribeTitle = textDiscoverSubscribeTitle;
        }

        public String getTextDiscoverSubscribeText() {
            return textDiscoverSubscribeText;
        }

        public void setTextDiscoverSubscribeText(String textDiscoverSubscribeText) {
            this.textDiscoverSubscribeText = textDiscoverSubscribeText;
        }
    }

    /**
     * The keys repeat the SUB_CONFIRMATION prefix even though they sit inside the SUB_CONFIRMATION
     * section object. Each annotation must carry the full prefixed key, or the field keeps "".
     */
    public static class TextSubConfirmation {
        @SerializedName("SUB_CONFIRMATION_TITLE")
        private String textSubConfirmationTitle = "";

        @SerializedName("SUB_CONFIRMATION_ERROR_TITLE")
        private String textSubConfirmationErrorTitle = "";

        /**
         * Text for the retry choice shown with the subscription confirmation error. Like its
         * neighbours, it is read from the key under the annotation.
         */
        @SerializedName("SUB_CONFIRMATION_ERROR_RETRY")
        private String textSubConfirmationErrorRetry = "";

        @SerializedName("SUB_CONFIRMATION_ERROR")
        private String textSubConfirmationError = "";

        public String getTextSubConfirmationTitle() {
            return textSubConfirmationTitle;
        }

        public void setTextSubConfirmationTitle(String textSubConfirmationTitle) {
            this.textSubConfirmationTitle = textSubConfirmationTitle;
        }

        public String getTextSubConfirmationErrorTitle() {
            return textSubConfirmationErrorTitle;
        }

        public void setTextSubConfirmationErrorTitle(String textSubConfirmationErrorTitle) {
            this.textSubConfirmationErrorTitle = textSubConfirmationErrorTitle;
        }

        public String getTextSubConfirmationErrorRetry() {
            return textSubConfirmationErrorRetry;
        }

        public void setTextSubConfirmationErrorRetry(String textSubConfirmationErrorRetry) {
            this.textSubConfirmationErrorRetry = textSubConfirmationErrorRetry;
        }

        public String getTextSubConfirmationError() {
            return textSubConfirmationError;
        }

        public void setTextSubConfirmationError(String textSubConfirmationError) {
            this.textSubConfirmationError = textSubConfirmationError;
        }
    }

    /**
     * Offer and purchase strings. These include a telephone number and both the title and the body
     * of the terms.
     */
    public static class TextOffer {
        @SerializedName("PURCHASE")
        private String textPurchase = "";

        @SerializedName("PURCHASE_METHOD")
        private String textPurchaseMethod = "";

        /**
         * Held as a String, so the text is kept exactly as written in the JSON, including any
         * leading zero, plus sign or spaces that a numeric type would lose.
         */
        @SerializedName("TEL_NUMBER")
        private String textTelNumber = "";

        @SerializedName("PROMOTION")
        private String textPromotion = "";

        @SerializedName("FIXED_LINE")
        private String textFixedLine = "";
        /**
         * TERMS and TERMS_TITLE are separate keys. Setting one leaves the other at its parsed or
         * default value.
         */
        @SerializedName("TERMS")
        private String textTerms = "";
        @SerializedName("TERMS_TITLE")
        private String textTermsTitle = "";


        public String getTextPurchase() {
            return textPurchase;
        }

        public void setTextPurchase(String textPurchase) {
            this.textPurchase = textPurchase;
        }

        public String getTextPurchaseMethod() {
            return textPurchaseMethod;
        }

        public void setTextPurchaseMethod(String textPurchaseMethod) {
            this.textPurchaseMethod = textPurchaseMethod;
        }

        public String getTextTelNumber() {
            return textTelNumber;
        }

        public void setTextTelNumber(String textTelNumber) {
            this.textTelNumber = textTelNumber;
        }

        public String getTextPromotion() {
            return textPromotion;
        }

        public void setTextPromotion(String textPromotion) {
            this.textPromotion = textPromotion;
        }

        public String getTextFixedLine() {
            return textFixedLine;
        }

        public void setTextFixedLine(String textFixedLine) {
            this.textFixedLine = textFixedLine;
        }

        public String getTextTerms() {
            return textTerms;
        }

        public void setTextTerms(String textTerms) {
            this.textTerms = textTerms;
        }

        public String getTextTermsTitle() {
            return textTermsTitle;
        }

        public void setTextTermsTitle(String textTermsTitle) {
            this.textTermsTitle = textTermsTitle;
        }

    }

    /**
     * Strings for choosing, managing, switching and removing profiles. Two fields, textDeviceMgt
     * and textProfileDeleteTitle, have getters but no setters, so their values come only from
     * parsing.
     */
    public static class TextProfile {
        @SerializedName("PROFILE_CHOICE_AUTO")
        private String textProfileChoiceAuto = "";

        @SerializedName("PROFILE_CHANGE_TITLE")
        private String textProfileChangeTitle = "";

        @SerializedName("PROFILE_MANAGE_TITLE")
        private String textProfileManageTitle = "";

        @SerializedName("PROFILE_ADD")
        private String textProfileAdd = "";

        @SerializedName("PROFILE_PIN")
        private String textProfilePin = "";

        @SerializedName("PROFILE_SWITCH")
        private String textProfileSwitch = "";

        @SerializedName("PROFILE_CHANGE")
        private String textProfileChange = "";

        @SerializedName("PROFILE_SMARTPHONE")
        private String textProfileSmartphone = "";

        @SerializedName("PROFILE_MANAGE")
        private String textProfileManage = "";

        @SerializedName("PROFILE_LOGOUT")
        private String textProfileLogout = "";

        @SerializedName("PROFILE_UNSUBSCRIBE")
        private String textProfileUnsubscribe = "";

        @SerializedName("PROFILE_DELETE_TITLE")
        private String textProfileDeleteTitle = "";

        /**
         * The key DEVICE here is a string inside PROFILE. It is separate from the root DEVICE
         * object that fills TextDeviceManagement.
         */
        @SerializedName("DEVICE")
        private String textDeviceMgt = "";

        /**
         * Getter with no matching setter. The value is whatever Gson read, or "" when the PROFILE
         * section has no DEVICE key.
         */
        public String getTextDeviceMgt() {
            return textDeviceMgt;
        }

        public String getTextProfileChoiceAuto() {
            return textProfileChoiceAuto;
        }

        public void setTextProfileChoiceAuto(String textProfileChoiceAuto) {
            this.textProfileChoiceAuto = textProfileChoiceAuto;
        }

        public String getTextProfileChangeTitle() {
            return textProfileChangeTitle;
        }

        public void setTextProfileChangeTitle(String textProfileChangeTitle) {
            this.textProfileChangeTitle = textProfileChangeTitle;
        }

        public String getTextProfileManageTitle() {
            return textProfileManageTitle;
        }

        public void setTextProfileManageTitle(String textProfileManageTitle) {
            this.textProfileManageTitle = textProfileManageTitle;
        }

        public String getTextProfileAdd() {
            return textProfileAdd;
        }

        public void setTextProfileAdd(String textProfileAdd) {
            this.textProfileAdd = textProfileAdd;
        }

        public String getTextProfilePin() {
            return textProfilePin;
        }

        public void setTextProfilePin(String textProfilePin) {
            this.textProfilePin = textProfilePin;
        }

        public String getTextProfileSwitch() {
            return textProfileSwitch;
        }

        public void setTextProfileSwitch(String textProfileSwitch) {
            this.textProfileSwitch = textProfileSwitch;
        }

        public String getTextProfileChange() {
            return textProfileChange;
        }

        public void setTextProfileChange(String textProfileChange) {
            this.textProfileChange = textProfileChange;
        }

        public String getTextProfileSmartphone() {
            return textProfileSmartphone;
        }

        public void setTextProfileSmartphone(String textProfileSmartphone) {
            this.textProfileSmartphone = textProfileSmartphone;
        }

        public String getTextProfileManage() {
            return textProfileManage;
        }

        public void setTextProfileManage(String textProfileManage) {
            this.textProfileManage = textProfileManage;
        }

        public String getTextProfileLogout() {
            return textProfileLogout;
        }

        public void setTextProfileLogout(String textProfileLogout) {
            this.textProfileLogout = textProfileLogout;
        }

        public String getTextProfileUnsubscribe() {
            return textProfileUnsubscribe;
        }

        public void setTextProfileUnsubscribe(String textProfileUnsubscribe) {
            this.textProfileUnsubscribe = textProfileUnsubscribe;
        }

        /**
         * Getter with no matching setter. It returns the parsed PROFILE_DELETE_TITLE, or "" when
         * that key is absent.
         */
        public String getTextProfileDeleteTitle() {
            return textProfileDeleteTitle;
        }
    }

    /**
     * PIN dialog strings. They are one shared title, a separate subtitle for the parental case and
     * for the purchase case, and one error text.
     */
    public static class TextPin {
        @SerializedName("PIN_TITLE")
        private String textPinTitle = "";

        @SerializedName("PARENTAL_PIN_SUBTITLE")
        private String textParentalPinSubtitle = "";

        @SerializedName("PURCHASE_PIN_SUBTITLE")
        private String textPurchasePinSubtitle = "";

        @SerializedName("PIN_ERROR")
        private String textPinError = "";

        public String getTextPinTitle() {
            return textPinTitle;
        }

        public void setTextPinTitle(String textPinTitle) {
            this.textPinTitle = textPinTitle;
        }

        public String getTextParentalPinSubtitle() {
            return textParentalPinSubtitle;
        }

        public void setTextParentalPinSubtitle(String textParentalPinSubtitle) {
            this.textParentalPinSubtitle = textParentalPinSubtitle;
        }

        public String getTextPurchasePinSubtitle() {
            return textPurchasePinSubtitle;
        }

        public void setTextPurchasePinSubtitle(String textPurchasePinSubtitle) {
            this.textPurchasePinSubtitle = textPurchasePinSubtitle;
        }

        public String getTextPinError() {
            return textPinError;
        }

        public void setTextPinError(String textPinError) {
            this.textPinError = textPinError;
        }
    }

    /**
     * Picture references held as plain strings. The class stores them as given and does not check
     * their form, so an absent key yields "" rather than null.
     */
    public static class ListPicture {
        @SerializedName("GAMEPAD")
        private String pictureGamepad = "";

        @SerializedName("SMARTPHONE")
        private String pictureSmartphone = "";

        public String getPictureGamepad() {
            return pictureGamepad;
        }

        public void setPictureGamepad(String pictureGamepad) {
            this.pictureGamepad = pictureGamepad;
        }

        public String getPictureSmartphone() {
            return pictureSmartphone;
        }

        public void setPictureSmartphone(String pictureSmartphone) {
            this.pictureSmartphone = pictureSmartphone;
        }
    }

    /**
     * Links held as plain strings with no parsing or validation. When FAQ or SUB_TERMS is absent,
     * the getter returns "", so a caller opening a link receives an empty string, not null.
     */
    public static class ListUrl {
        @SerializedName("FAQ")
        private String urlFAQ = "";

        /**
         * The Java name urlTerms maps to the key SUB_TERMS. Renaming the field does not change
         * which key is read.
         */
        @SerializedName("SUB_TERMS")
        private String urlTerms = "";

        public String getUrlFAQ() {
            return urlFAQ;
        }

        public void setUrlFAQ(String urlFAQ) {
            this.urlFAQ = urlFAQ;
        }

        public String getUrlTerms() {
            return urlTerms;
        }

        public void setUrlTerms(String urlTerms) {
            this.urlTerms = urlTerms;
        }
    }

    /**
     * Labels for game actions, such as play, try and buy, trailer, favourites, subscription and
     * time left. All default to "" until the GAME section supplies them.
     */
    public static class TextGame {
        @SerializedName("PLAY")
        private String textPlay = "";

        @SerializedName("TRY_BUY")
        private String textTryAndBuy = "";

        @SerializedName("TRAILER")
        private String textTrailer = "";

        @SerializedName("GAMEPAD")
        private String textGamepad = "";

        @SerializedName("SEE_MORE")
        private String textSeeMore = "";

        @SerializedName("SUBSCRIBE")
        private String textSubscribe = "";

        @SerializedName("ADD_FAVORITE")
        private String textAddFavorite = "";

        @SerializedName("REMOVE_FAVORITE")
        private String textRemoveFavorite = "";

        /**
         * TIME_LEFT is read as text only. Any figure shown with it comes from elsewhere, since
         * this class holds no number.
         */
        @SerializedName("TIME_LEFT")
        private String textTimeLeft = "";

        public String getTextPlay() {
            return textPlay;
        }

        public void setTextPlay(String textPlay) {
            this.textPlay = textPlay;
        }

        public String getTextTryAndBuy() {
            return textTryAndBuy;
        }

        public void setTextTryAndBuy(String textTryAndBuy) {
            this.textTryAndBuy = textTryAndBuy;
        }

        public String getTextTrailer() {
            return textTrailer;
        }

        public void setTextTrailer(String textTrailer) {
            this.textTrailer = textTrailer;
        }

        public String getTextGamepad() {
            return textGamepad;
        }

        public void setTextGamepad(String textGamepad) {
            this.textGamepad = textGamepad;
        }

        public String getTextSeeMore() {
            return textSeeMore;
        }

        public void setTextSeeMore(String textSeeMore) {
            this.textSeeMore = textSeeMore;
        }

        public String getTextSubscribe() {
            return textSubscribe;
        }

        public void setTextSubscribe(String textSubscribe) {
            this.textSubscribe = textSubscribe;
        }

        public String getTextAddFavorite() {
            return textAddFavorite;
        }

        public void setTextAddFavorite(String textAddFavorite) {
            this.textAddFavorite = textAddFavorite;
        }

        public String getTextRemoveFavorite() {
            return textRemoveFavorite;
        }

        public void setTextRemoveFavorite(String textRemoveFavorite) {
            this.textRemoveFavorite = textRemoveFavorite;
        }

        public String getTextTimeLeft() {
            return textTimeLeft;
        }

        public void setTextTimeLeft(String textTimeLeft) {
            this.textTimeLeft = textTimeLeft;
        }
    }

    /**
     * Error strings: titles, server and network problems, stream errors, no-offer and
     * suspended-account messages. Each field is bound by its annotation, and some key names differ
     * from the field names, such as ERROR_NO_OFFER for textNoOffer.
     */
    public static class TextError {
        @SerializedName("ERROR_TITLE")
        private String textErrorTitle = "";

        @SerializedName("SERVER_ERROR")
        private String textServerError = "";

        @SerializedName("GENERIC_ERROR")
        private String textGenericError = "";

        @SerializedName("SERVER_PROBLEM")
        private String textServerProblem = "";

        @SerializedName("NETWORK_PROBLEM")
        private String textNetworkProblem = "";

        /**
         * The key ERROR_STREAM_MAX_ACTIVE_STREAMS fills textMaxActiveStreamsError. Only the
         * annotation links the two, so a search for the key finds the field only through this
         * line.
         */
        @SerializedName("ERROR_STREAM_MAX_ACTIVE_STREAMS")
        private String textMaxActiveStreamsError = "";

        @SerializedName("ERROR_STREAM_GENERIC")
        private String textStreamGeneric = "";

        @SerializedName("ERROR_NO_OFFER")
        private String textNoOffer = "";

        @SerializedName("ERROR_SUSPENDED_TITLE")
        private String textErrorSuspendedTitle = "";

        @SerializedName("ERROR_SUSPENDED")
        private String textErrorSuspended = "";

        public String getTextErrorTitle() {
            return textErrorTitle;
        }

        public void setTextErrorTitle(String textErrorTitle) {
            this.textErrorTitle = textErrorTitle;
        }

        public String getTextServerError() {
            return textServerError;
        }

        public void setTextServerError(String textServerError) {
            this.textServerError = textServerError;
        }

        public String getTextGenericError() {
            return textGenericError;
        }

        public void setTextGenericError(String textGenericError) {
            this.textGenericError = textGenericError;
        }

        public String getTextServerProblem() {
            return textServerProblem;
        }

        public void setTextServerProblem(String textServerProblem) {
            this.textServerProblem = textServerProblem;
        }

        public String getTextNetworkProblem() {
            return textNetworkProblem;
        }

        public void setTextNetworkProblem(String textNetworkProblem) {
            this.textNetworkProblem = textNetworkProblem;
        }

        public String getTextMaxActiveStreamsError() {
            return textMaxActiveStreamsError;
        }

        public void setTextMaxActiveStreamsError(String textMaxActiveStreamsError) {
            this.textMaxActiveStreamsError = textMaxActiveStreamsError;
        }

        public String getTextStreamGeneric() {
            return textStreamGeneric;
        }

        public void setTextStreamGeneric(String textStreamGeneric) {
            this.textStreamGeneric = textStreamGeneric;
        }

        public String getTextNoOffer() {
            return textNoOffer;
        }

        public void setTextNoOffer(String textNoOffer) {
            this.textNoOffer = textNoOffer;
        }

        public String getTextErrorSuspendedTitle() {
            return textErrorSuspendedTitle;
        }

        public void setTextErrorSuspendedTitle(String textErrorSuspendedTitle) {
            this.textErrorSuspendedTitle = textErrorSuspendedTitle;
        }

        public String getTextErrorSuspended() {
            return textErrorSuspended;
        }

        public void setTextErrorSuspended(String textErrorSuspended) {
            this.textErrorSuspended = textErrorSuspended;
        }
    }

    /**
     * Common button and prompt labels from the GENERAL section. Both OK and DEFAULT_OK exist as
     * separate keys, each with its own value.
     */
    public static class TextGeneral {
        @SerializedName("OK")
        private String textOk = "";

        @SerializedName("DEFAULT_OK")
        private String textDefaultOk = "";

        @SerializedName("DEFAULT_BACK")
        private String textDefaultBack = "";

        @SerializedName("CONFIRM")
        private String textConfirm = "";

        @SerializedName("CANCEL")
        private String textCancel = "";

        @SerializedName("SELECT")
        private String textSelect = "";

        @SerializedName("RETRY")
        private String textRetry = "";

        /**
         * ERROR here is a string key inside GENERAL. It is distinct from the root ERROR key, which
         * is a whole object mapped to TextError.
         */
        @SerializedName("ERROR")
        private String textError = "";

        @SerializedName("PREVIOUS")
        private String textPrevious = "";

        /**
         * Exit confirmation text. The root field delayExitConfirmationMs holds the matching delay
         * in milliseconds as a separate key.
         */
        @SerializedName("EXIT_CONFIRMATION")
        private String textExitConfirmation = "";

        public String getTextOk() {
            return textOk;
        }

        public void setTextOk(String textOk) {
            this.textOk = textOk;
        }

        public String getTextDefaultOk() {
            return textDefaultOk;
        }

        public void setTextDefaultOk(String textDefaultOk) {
            this.textDefaultOk = textDefaultOk;
        }

        public String getTextDefaultBack() {
            return textDefaultBack;
        }

        public void setTextDefaultBack(String textDefaultBack) {
            this.textDefaultBack = textDefaultBack;
        }

        public String getTextConfirm() {
            return textConfirm;
        }

        public void setTextConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
        }

        public String getTextCancel() {
            return textCancel;
        }

        public void setTextCancel(String textCancel) {
            this.textCancel = textCancel;
        }

        public String getTextSelect() {
            return textSelect;
        }

        public void setTextSelect(String textSelect) {
            this.textSelect = textSelect;
        }

        public String getTextRetry() {
            return textRetry;
        }

        public void setTextRetry(String textRetry) {
            this.textRetry = textRetry;
        }

        public String getTextError() {
            return textError;
        }

        public void setTextError(String textError) {
            this.textError = textError;
        }

        public String getTextPrevious() {
            return textPrevious;
        }

        public void setTextPrevious(String textPrevious) {
            this.textPrevious = textPrevious;
        }

        public String getTextExitConfirmation() {
            return textExitConfirmation;
        }

        public void setTextExitConfirmation(String textExitConfirmation) {
            this.textExitConfirmation = textExitConfirmation;
        }
    }

    /**
     * Update prompt with a title and a message read from TITLE and MESSAGE. Missing keys leave
     * both as "".
     */
    public static class TextUpdate {
        @SerializedName("TITLE")
        private String textTitle = "";

        @SerializedName("MESSAGE")
        private String textMessage = "";

        public String getTextTitle() {
            return textTitle;
        }

        public void setTextTitle(String textTitle) {
            this.textTitle = textTitle;
        }

        public String getTextMessage() {
            return textMessage;
        }

        public void setTextMessage(String textMessage) {
            this.textMessage = textMessage;
        }
    }

    /**
     * Two strings read from INFORMATION_TITLE and IDLE_USER_STOP. Both default to "" when the keys
     * are absent.
     */
    public static class TextPushDialogIdle {
        @SerializedName("INFORMATION_TITLE")
        private String textInformationTitle = "";

        @SerializedName("IDLE_USER_STOP")
        private String textIdleUserStop = "";

        public String getTextInformationTitle() {
            return textInformationTitle;
        }

        public void setTextInformationTitle(String textInformationTitle) {
            this.textInformationTitle = textInformationTitle;
        }

        public String getTextIdleUserStop() {
            return textIdleUserStop;
        }

        public void setTextIdleUserStop(String textIdleUserStop) {
            this.textIdleUserStop = textIdleUserStop;
        }
    }

    /**
     * Two strings read from INFORMATION_TITLE and PLAYTIME_OVER. This class has the same
     * INFORMATION_TITLE key as TextPushDialogIdle but its own field, so an instance of each keeps
     * its own copy.
     */
    public static class TextPushDialogPo {
        @SerializedName("INFORMATION_TITLE")
        private String textInformationTitle = "";

        @SerializedName("PLAYTIME_OVER")
        private String textPlaytimeOver = "";

        public String getTextInformationTitle() {
            return textInformationTitle;
        }

        public void setTextInformationTitle(String textInformationTitle) {
            this.textInformationTitle = textInformationTitle;
        }

        public String getTextPlaytimeOver() {
            return textPlaytimeOver;
        }

        public void setTextPlaytimeOver(String textPlaytimeOver) {
            this.textPlaytimeOver = textPlaytimeOver;
        }
    }

    /**
     * Device-management strings for the list screen and its dialogs. The class has getters and no
     * setters, so once parsed its values change only through another deserialization or
     * reflection.
     */
    public static class TextDeviceManagement {

        @SerializedName("TITLE")
        private String title = "";

        @SerializedName("SUBTITLE")
        private String subtitle = "";

        @SerializedName("FOOTER")
        private String footer = "";

        /**
         * CURRENT is a label string. Which device it marks is decided by code that reads the
         * label, not by this class.
         */
        @SerializedName("CURRENT")
        private String current = "";

        @SerializedName("MAX_REACHED_DIALOG_TITLE")
        private String maxReachedDialogTitle = "";

        @SerializedName("MAX_REACHED_DIALOG_MESSAGE")
        private String maxReachedDialogMessage = "";

        /**
         * The maximum-reached dialog has separate positive and negative button labels, each read
         * from its own BTN key.
         */
        @SerializedName("MAX_REACHED_DIALOG_BTN_POSITIVE")
        private String maxReachedDialogPositive = "";

        @SerializedName("MAX_REACHED_DIALOG_BTN_NEGATIVE")
        private String maxReachedDialogNegative = "";

        /**
         * The delete-confirm dialog has a message key but no title key. The only title in the
         * delete flow is DELETE_SUCCESS_DIALOG_TITLE.
         */
        @SerializedName("DELETE_CONFIRM_DIALOG_MESSAGE")
        private String deleteConfirmMessage = "";

        @SerializedName("DELETE_CONFIRM_DIALOG_BTN_POSITIVE")
        private String deleteConfirmDialogPositive = "";

        @SerializedName("DELETE_CONFIRM_DIALOG_BTN_NEGATIVE")
        private String deleteConfirmDialogNegative = "";

        @SerializedName("DELETE_SUCCESS_DIALOG_TITLE")
        private String deleteSuccessTitle = "";

        @SerializedName("DELETE_SUCCESS_DIALOG_MESSAGE")
        private String deleteSuccessMessage = "";

        /**
         * The success dialog has only a positive button label. No negative key is mapped here.
         */
        @SerializedName("DELETE_SUCCESS_DIALOG_BTN_POSITIVE")
        private String deleteSuccessDialogPositive = "";

        @SerializedName("EDIT_TITLE")
        private String editTitle = "";

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getCurrent() {
            return current;
        }

        public String getMaxReachedDialogTitle() {
            return maxReachedDialogTitle;
        }

        public String getMaxReachedDialogMessage() {
            return maxReachedDialogMessage;
        }

        public String getMaxReachedDialogPositive() {
            return maxReachedDialogPositive;
        }

        public String getMaxReachedDialogNegative() {
            return maxReachedDialogNegative;
        }

        public String getEditTitle() {
            return editTitle;
        }

        /**
         * Returns FOOTER. This getter sits apart from the field order, but Gson binding depends
         * only on the annotations, so member order has no effect.
         */
        public String getFooter() {
            return footer;
        }

        public String getDeleteConfirmMessage() {
            return deleteConfirmMessage;
        }

        public String getDeleteConfirmDialogPositive() {
            return deleteConfirmDialogPositive;
        }

        public String getDeleteConfirmDialogNegative() {
            return deleteConfirmDialogNegative;
        }

        public String getDeleteSuccessTitle() {
            return deleteSuccessTitle;
        }

        public String getDeleteSuccessMessage() {
            return deleteSuccessMessage;
        }

        public String getDeleteSuccessDialogPositive() {
            return deleteSuccessDialogPositive;
        }
    }


}
