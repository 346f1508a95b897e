/*
 * Maps the mobile configuration JSON onto Java objects for Gson. The root class reads each
 * upper-case top-level key into either a nested section object or a plain int or boolean. Each
 * nested class then reads its own keys into String or boolean fields. Gson matches JSON keys only
 * against the @SerializedName strings, so a Java field can be renamed freely, but any change to an
 * annotation string changes which key is read. By default Gson ignores JSON keys that no field
 * declares. Nothing here computes a value: every getter returns its stored field and every setter
 * overwrites it without checking.
 */
package com.syvavel.androidsdk.model.config;

import com.google.gson.annotations.SerializedName;

// JSON POJO for the mobile configuration

public class ConfigMobile {

    /**
     * Section fields on the root have no initializer, so a document without GENERAL leaves this
     * null and getTextGeneral returns null. The same holds for every section down to UPDATE, so
     * any caller that reaches into a section has to null-check the section first.
     */
    @SerializedName("GENERAL")
    private TextGeneral textGeneral;

    /**
     * At this level DEVICE must be a JSON object. BURGER_MENU also has a DEVICE key, but there it
     * is a plain string. Gson resolves a key only inside the object that contains it, so the two
     * never collide.
     */
    @SerializedName("DEVICE")
    private TextDeviceManagement textDeviceManagement;

    /**
     * ERROR here must be an object. If the server sends a string or number instead, Gson fails the
     * whole parse with a JsonSyntaxException rather than skipping this one field. The ERROR key
     * inside GENERAL is a separate, string-valued entry.
     */
    @SerializedName("ERROR")
    private TextError textError;

    /**
     * A GAME object present but empty still gives a non-null TextGame whose fields keep their
     * initial values, which differs from omitting GAME, where this stays null.
     */
    @SerializedName("GAME")
    private TextGame textGame;

    @SerializedName("SPLASH")
    private TextSplash textSplash;

    /**
     * This section holds booleans instead of texts, so inside it an absent key reads as false, not
     * as an empty string.
     */
    @SerializedName("DYNAMIC_SETTINGS")
    private DynamicSettings dynamicSettings;

    /**
     * Holds link strings instead of display texts. It is the only section besides DYNAMIC_SETTINGS
     * that is not named with the Text prefix, but Gson treats it the same way.
     */
    @SerializedName("URL")
    private ListUrl listUrl;

    @SerializedName("PIN")
    private TextPin textPin;

    /**
     * PARENTAL_CONTROL at the root is an object of PIN and level texts. The same key inside
     * BURGER_MENU is a single menu label string.
     */
    @SerializedName("PARENTAL_CONTROL")
    private TextParentalControl textParentalControl;

    /**
     * This section and PUSH_DIALOG_IDLE each declare an INFORMATION_TITLE key. Since they are
     * separate objects, the two titles are filled independently and can differ.
     */
    @SerializedName("PUSH_DIALOG_PO")
    private TextPushDialogPo textPushDialogPo;

    @SerializedName("PUSH_DIALOG_IDLE")
    private TextPushDialogIdle textPushDialogIdle;

    @SerializedName("OFFER")
    private TextOffer textOffer;

    /**
     * OFFER_IMG is a sibling of OFFER, not nested inside it, so the JSON must place it at the root
     * for Gson to fill this field.
     */
    @SerializedName("OFFER_IMG")
    private TextOfferImg textOfferImg;

    @SerializedName("PAYMENT_METHODS")
    private TextPaymentMethods textPaymentMethods;

    @SerializedName("BURGER_MENU")
    private TextBurgerMenu textBurgerMenu;

    @SerializedName("PROFILE")
    private TextProfile textProfile;

    @SerializedName("WEBVIEW")
    private TextWebview textWebview;

    @SerializedName("SPEED_TEST")
    private TextSpeedTest textSpeedTest;

    /**
     * UPDATE has a getter but no setter, so after parsing this reference can change only through
     * reflection, as Gson uses.
     */
    @SerializedName("UPDATE")
    private TextUpdate textUpdate;

    /**
     * Primitive int with no initializer. An absent key leaves 0, and Gson never writes JSON null
     * into a primitive, so a null value also leaves 0. A fractional value such as 1500.5 is not
     * truncated; Gson's integer reading throws and the parse fails.
     */
    @SerializedName("DELAY_VIDEO_MS")
    private int delayVideoMs;

    /**
     * Stored exactly as received, with no range check, so a negative value such as -200 reaches
     * callers unchanged. A value such as 3000000000 lies outside int range and fails the parse
     * instead of wrapping.
     */
    @SerializedName("DELAY_EXIT_CONFIRMATION_MS")
    private int delayExitConfirmationMs;

    /**
     * Absent or null leaves the primitive false, so this flag reads true only when the JSON
     * explicitly sends true.
     */
    @SerializedName("SOUND_ON_VIDEO")
    private boolean soundOnVideo;

    /**
     * Returns null, not an empty TextGeneral, when GENERAL was missing. The empty-string defaults
     * inside TextGeneral protect callers only after this null check passes.
     */
    public TextGeneral getTextGeneral() {
        return textGeneral;
    }

    /**
     * Like the other root getters this hands out the live nested object, so a caller's setter
     * calls on it change the text everyone else reads from this config.
     */
    public TextError getTextError() {
        return textError;
    }

    public TextSplash getTextSplash() {
        return textSplash;
    }

    /**
     * Returns null when GAME was absent. When GAME was present, callers still get one field that
     * can be null, since INFORMATION is the only text in TextGame without an empty-string default.
     */
    public TextGame getTextGame() {
        return textGame;
    }

    /**
     * A null result here means the whole DYNAMIC_SETTINGS section was absent, which is different
     * from a present section with every flag false.
     */
    public DynamicSettings getDynamicSettings() {
        return dynamicSettings;
    }

    /**
     * A null ListUrl and an empty link string are two separate missing-data cases that callers may
     * need to tell apart.
     */
    public ListUrl getListUrl() {
        return listUrl;
    }

    public TextPin getTextPin() {
        return textPin;
    }

    public TextParentalControl getTextParentalControl() {
        return textParentalControl;
    }

    public TextPushDialogPo getTextPushDialogPo() {
        return textPushDialogPo;
    }

    public TextPushDialogIdle getTextPushDialogIdle() {
        return textPushDialogIdle;
    }

    public TextOffer getTextOffer() {
        return textOffer;
    }

    /**
     * Written on one line but behaves exactly like the other section getters, returning null when
     * OFFER_IMG was absent.
     */
    public TextOfferImg getTextOfferImg() { return textOfferImg; }

    public TextPaymentMethods getTextPaymentMethods() {
        return textPaymentMethods;
    }

    public TextBurgerMenu getTextBurgerMenu() {
        return textBurgerMenu;
    }

    public TextProfile getTextProfile() {
        return textProfile;
    }

    public TextWebview getTextWebview() {
        return textWebview;
    }

    public TextSpeedTest getTextSpeedTest() {
        return textSpeedTest;
    }

    /**
     * Accepts null, after which getTextSpeedTest returns null, the same state as a JSON document
     * with no SPEED_TEST key.
     */
    public void setTextSpeedTest(TextSpeedTest textSpeedTest) {
        this.textSpeedTest = textSpeedTest;
    }

    public int getDelayVideoMs() {
        return delayVideoMs;
    }

    /**
     * Overwrites the parsed delay with no validation, so 0 or negative values pass through exactly
     * as they do from JSON.
     */
    public void setDelayVideoMs(int delayVideoMs) {
        this.delayVideoMs = delayVideoMs;
    }

    public int getDelayExitConfirmationMs() {
        return delayExitConfirmationMs;
    }

    /**
     * Lets code replace the exit-confirmation delay after parsing; as with the JSON path, nothing
     * here clamps or checks the value.
     */
    public void setDelayExitConfirmationMs(int delayExitConfirmationMs) {
        this.delayExitConfirmationMs = delayExitConfirmationMs;
    }

    public boolean isSoundOnVideo() {
        return soundOnVideo;
    }

    /**
     * Overrides the JSON flag after parsing; a later re-parse into a new ConfigMobile would not
     * carry this change over.
     */
    public void setSoundOnVideo(boolean soundOnVideo) {
        this.soundOnVideo = soundOnVideo;
    }

    public TextDeviceManagement getTextDeviceManagement() {
        return textDeviceManagement;
    }

    /**
     * Replaces the whole DEVICE section object; passing null makes later getTextDeviceManagement
     * calls return null.
     */
    public void setTextDeviceManagement(TextDeviceManagement textDeviceManagement) {
        this.textDeviceManagement = textDeviceManagement;
    }

    /**
     * No setter exists for UPDATE, so this always returns what Gson stored there, or null.
     */
    public TextUpdate getTextUpdate() {
        return textUpdate;
    }

    // JSON object mapped to TextGeneral
    public static class TextGeneral {
        /**
         * Every String in this class starts as "", so a missing key reads as empty text instead of
         * null. This works because Gson builds the object through the implicit no-argument
         * constructor, which runs these initializers. A key sent with an explicit JSON null still
         * overwrites the default with null.
         */
        @SerializedName("SERVICE_ID")
        private String textServiceId = "";

        /**
         * OK and DEFAULT_OK are independent keys. Each field is filled only from its own key, so
         * an empty OK does not fall back to DEFAULT_OK or the other way round.
         */
        @SerializedName("OK")
        private String textOk = "";

        @SerializedName("DEFAULT_OK")
        private String textDefaultOk = "";

        /**
         * DEFAULT_BACK has no matching plain BACK key in this class, unlike the OK and DEFAULT_OK
         * pair above.
         */
        @SerializedName("DEFAULT_BACK")
        private String textDefaultBack = "";

        @SerializedName("PIN_VALIDATE")
        private String textPinValidate = "";


        /**
         * Two keys in one class must never share an annotation string; Gson rejects such a class
         * with an IllegalArgumentException when it builds the adapter.
         */
        @SerializedName("CONFIRM")
        private String textConfirm = "";

        @SerializedName("CANCEL")
        private String textCancel = "";

        @SerializedName("SELECT")
        private String textSelect = "";

        @SerializedName("RETRY")
        private String textRetry = "";

        /**
         * Inside GENERAL, ERROR must be a string. Sending an object here, as the root ERROR key
         * does, would fail the parse.
         */
        @SerializedName("ERROR")
        private String textError = "";

        @SerializedName("EDIT")
        private String textEdit = "";

        @SerializedName("DELETE")
        private String textDelete = "";

        @SerializedName("EXIT_CONFIRMATION")
        private String textExitConfirmation = "";

        /**
         * Kept as plain text; nothing here parses or compares it as a version number.
         */
        @SerializedName("VERSION")
        private String textVersion = "";

        /**
         * Stored verbatim, with no trimming or format check; whatever characters the JSON holds
         * are returned.
         */
        @SerializedName("PREFIX_TEL")
        private String textPrefixTel = "";

        public String getTextServiceId() {
            return textServiceId;
        }

        /**
         * Setters store their argument as given, so passing null bypasses the empty-string default
         * that Gson-built objects start with.
         */
        public void setTextServiceId(String textServiceId) {
            this.textServiceId = textServiceId;
        }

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

        public String getTextPinValidate() {
            return textPinValidate;
        }

        public void setTextPinValidate(String textPinValidate) {
            this.textPinValidate = textPinValidate;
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

        public String getTextEdit() {
            return textEdit;
        }

        public void setTextEdit(String textEdit) {
            this.textEdit = textEdit;
        }

        public String getTextDelete() {
            return textDelete;
        }

        public void setTextDelete(String textDelete) {
            this.textDelete = textDelete;
        }

        public String getTextExitConfirmation() {
            return textExitConfirmation;
        }

        public void setTextExitConfirmation(String textExitConfirmation) {
            this.textExitConfirmation = textExitConfirmation;
        }

        public String getTextVersion() {
            return textVersion;
        }

        public void setTextVersion(String textVersion) {
            this.textVersion = textVersion;
        }

        public String getTextPrefixTel() {
            return textPrefixTel;
        }

        public void setTextPrefixTel(String textPrefixTel) {
            this.textPrefixTel = textPrefixTel;
        }
    }

    // JSON object mapped to TextError
    public static class TextError {

        /**
         * The two-word keys in this class follow the JSON spelling, not the Java field names. For
         * example, the key ERROR_STREAM_GENERIC fills textStreamGeneric.
         */
        @SerializedName("SERVER_ERROR")
        private String textServerError = "";

        @SerializedName("GENERIC_ERROR")
        private String textGenericError = "";

        @SerializedName("SERVER_PROBLEM")
        private String textServerProblem = "";

        @SerializedName("NETWORK_PROBLEM")
        private String textNetworkProblem = "";

        /**
         * The key is matched exactly as written in the annotation, independent of the field name.
         * Changing its spelling would stop this field from being filled unless the JSON key
         * changed too.
         */
        @SerializedName("ERR_ADRESS")
        private String textErrorAddress = "";

        @SerializedName("ERR_ACCOUNT")
        private String textErrorAccount = "";

        /**
         * The key and field name list their words in different orders. The getter and setter
         * follow the field name, so searching code for the JSON key alone will not find the
         * accessors.
         */
        @SerializedName("ERROR_STREAM_MAX_ACTIVE_STREAMS")
        private String textMaxActiveStreamsError = "";

        @SerializedName("ERROR_STREAM_GENERIC")
        private String textStreamGeneric = "";

        /**
         * The title and message for the suspended case are separate keys, so one can arrive filled
         * while the other stays "".
         */
        @SerializedName("ERROR_SUSPENDED_TITLE")
        private String textErrorSuspendedTitle = "";

        @SerializedName("ERROR_SUSPENDED")
        private String textErrorSuspended = "";


        public String getTextServerError() {
            return textServerError;
        }

        /**
         * Each setter here replaces one message only; no other field in TextError is derived from
         * it or updated with it.
         */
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

        public String getTextErrorAddress() {
            return textErrorAddress;
        }

        public void setTextErrorAddress(String textErrorAddress) {
            this.textErrorAddress = textErrorAddress;
        }

        public String getTextErrorAccount() {
            return textErrorAccount;
        }

        public void setTextErrorAccount(String textErrorAccount) {
            this.textErrorAccount = textErrorAccount;
        }

        public String getTextMaxActiveStreamsError() {
            return textMaxActiveStreamsError;
        }


        /**
         * Like the other setters, this accepts null and stores it unchanged.
         */
        public void setTextMaxActiveStreamsError(String textMaxActiveStreamsError) {
            this.textMaxActiveStreamsError = textMaxActiveStreamsError;
        }

        public String getTextStreamGeneric() {
            return textStreamGeneric;
        }

        public void setTextStreamGeneric(String textStreamGeneric) {
            this.textStreamGeneric = textStreamGeneric;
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

    // JSON object mapped to textSplash
    public static class TextSplash {

        /**
         * LINE_1 and LINE_2 are two separate strings. Nothing here joins them, so an absent LINE_2
         * simply reads as "".
         */
        @SerializedName("LINE_1")
        private String textLine1 = "";

        @SerializedName("LINE_2")
        private String textLine2 = "";

        @SerializedName("WIFI_MESSAGE")
        private String textWifiMessage = "";

        @SerializedName("STRONG_ACCOUNT_ACCESS")
        private String textStrongAccountAccess = "";

        /**
         * REGISTER also appears in BURGER_MENU. Each is filled from its own section, so the two
         * labels can differ.
         */
        @SerializedName("REGISTER")
        private String textRegister = "";

        public String getTextLine1() {
            return textLine1;
        }

        public void setTextLine1(String textLine1) {
            this.textLine1 = textLine1;
        }

        public String getTextLine2() {
            return textLine2;
        }

        public void setTextLine2(String textLine2) {
            this.textLine2 = textLine2;
        }

        /**
         * Getters in this class are not in the same order as the fields. Gson matches by
         * annotation, not by position, so reordering members has no effect on parsing.
         */
        public String getTextStrongAccountAccess() {
            return textStrongAccountAccess;
        }

        public void setTextStrongAccountAccess(String textStrongAccountAccess) {
            this.textStrongAccountAccess = textStrongAccountAccess;
        }

        public String getTextWifiMessage() {
            return textWifiMessage;
        }

        public void setTextWifiMessage(String textWifiMessage) {
            this.textWifiMessage = textWifiMessage;
        }

        public String getTextRegister() {
            return textRegister;
        }

        public void setTextRegister(String textRegister) {
            this.textRegister = textRegister;
        }
    }

    // JSON object mapped to TextGame
    public static class TextGame {

        /**
         * This field alone in TextGame has no initializer, so it is null, not "", when INFORMATION
         * is absent. getTextInfo can therefore return null even from a fully parsed GAME section.
         */
        @SerializedName("INFORMATION")
        private String textInfo;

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
         * Held as an opaque string; nothing here parses it as a duration or formats it.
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

        /**
         * May return null, as described at the field; the other TextGame getters return "" in the
         * same situation.
         */
        public String getTextInfo() {
            return textInfo;
        }

        public void setTextInfo(String textInfo) {
            this.textInfo = textInfo;
        }
    }

    // JSON object mapped to DynamicSettings
    public static class DynamicSettings {

        /**
         * Primitive boolean with no initializer. A missing key or JSON null both leave false, so
         * the flag turns on only when the JSON sends true.
         */
        @SerializedName("HIDE_HERO_LANDSCAPE")
        private boolean hideHeroLandscape;

        /**
         * Independent of the flag above; no code here ties one setting to the other.
         */
        @SerializedName("REFRESH_WITH_AUTOLOGIN")
        private boolean refreshWithAutologin;

        public boolean isHideHeroLandscape() {
            return hideHeroLandscape;
        }

        public void setHideHeroLandscape(boolean hideHeroLandscape) {
            this.hideHeroLandscape = hideHeroLandscape;
        }

        public boolean isRefreshWithAutologin() {
            return refreshWithAutologin;
        }

        public void setRefreshWithAutologin(boolean refreshWithAutologin) {
            this.refreshWithAutologin = refreshWithAutologin;
        }
    }

    // JSON object mapped to ListUrl
    public static class ListUrl {

        /**
         * Links are kept as plain strings with no URL validation. An absent key yields "", so an
         * empty-string test tells a missing link apart from a present one.
         */
        @SerializedName("FAQ")
        private String urlFAQ = "";

        @SerializedName("COST")
        private String urlCost = "";

        /**
         * SERVICE_TERMS and INFO_PRIVACY are separate keys here, while BURGER_MENU carries the
         * matching menu labels TERMS and PRIVACY as separate strings.
         */
        @SerializedName("SERVICE_TERMS")
        private String urlServiceTerms = "";

        @SerializedName("INFO_PRIVACY")
        private String urlInfoPrivacy = "";

        public String getUrlFAQ() {
            return urlFAQ;
        }

        public void setUrlFAQ(String urlFAQ) {
            this.urlFAQ = urlFAQ;
        }

        public String getUrlCost() {
            return urlCost;
        }

        public void setUrlCost(String urlCost) {
            this.urlCost = urlCost;
        }

        public String getUrlServiceTerms() {
            return urlServiceTerms;
        }

        public void setUrlServiceTerms(String urlServiceTerms) {
            this.urlServiceTerms = urlServiceTerms;
        }

        public String getUrlInfoPrivacy() {
            return urlInfoPrivacy;
        }

        public void setUrlInfoPrivacy(String urlInfoPrivacy) {
            this.urlInfoPrivacy = urlInfoPrivacy;
        }
    }

    // JSON object mapped to TextPin
    public static class TextPin {

        /**
         * The PIN screen texts are split into one shared title and two subtitles. Which subtitle
         * is shown is decided outside this class; both are always parsed.
         */
        @SerializedName("PIN_TITLE")
        private String textPinTitle = "";

        @SerializedName("PARENTAL_PIN_SUBTITLE")
        private String textParentalPinSubtitle = "";

        @SerializedName("PURCHASE_PIN_SUBTITLE")
        private String textPurchasePinSubtitle = "";

        /**
         * A single error text is shared by both PIN cases, since no separate parental or purchase
         * error key exists.
         */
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

    // JSON object mapped to TextParentalControl
    public static class TextParentalControl {

        /**
         * All texts here start as "". The CREATE_PIN, RESET_PIN and EDIT_PIN labels are
         * independent keys, with nothing deriving one from another.
         */
        @SerializedName("CREATE_PIN")
        private String textCreatePin = "";

        @SerializedName("RESET_PIN")
        private String textResetPin = "";

        @SerializedName("RESET_TITLE")
        private String textResetTitle = "";

        @SerializedName("EDIT_PIN")
        private String textEditPin = "";

        @SerializedName("DISABLED_PIN")
        private String textDisabledPin = "";

        @SerializedName("ENABLED_PIN")
        private String textEnabledPin = "";

        @SerializedName("MANAGE_LEVEL")
        private String textManageLevel = "";

        @SerializedName("LEVEL_TITLE")
        private String textLevelTitle = "";

        @SerializedName("LEVEL_CHOICE")
        private String textLevelChoice = "";

        /**
         * LEVEL_RED, LEVEL_YELLOW and LEVEL_NOTHING are three free-standing strings. No enum or
         * ordering is defined here, so adding a level means adding a new field and key.
         */
        @SerializedName("LEVEL_RED")
        private String textLevelRed = "";

        @SerializedName("LEVEL_YELLOW")
        private String textLevelYellow = "";

        @SerializedName("LEVEL_NOTHING")
        private String textLevelNothing = "";

        /**
         * PIN_EDIT_ACTUAL and PIN_EDIT_NEW are separate prompts for the two steps of a PIN change.
         */
        @SerializedName("PIN_EDIT_ACTUAL")
        private String textPinEditActual = "";

        @SerializedName("PIN_EDIT_NEW")
        private String textPinEditNew = "";


        public String getTextCreatePin() {
            return textCreatePin;
        }

        public void setTextCreatePin(String textCreatePin) {
            this.textCreatePin = textCreatePin;
        }

        public String getTextResetPin() {
            return textResetPin;
        }

        public void setTextResetPin(String textResetPin) {
            this.textResetPin = textResetPin;
        }

        public String getTextResetTitle() {
            return textResetTitle;
        }

        public void setTextResetTitle(String textResetTitle) {
            this.textResetTitle = textResetTitle;
        }

        public String getTextEditPin() {
            return textEditPin;
        }

        public void setTextEditPin(String textEditPin) {
            this.textEditPin = textEditPin;
        }

        public String getTextDisabledPin() {
            return textDisabledPin;
        }

        public void setTextDisabledPin(String textDisabledPin) {
            this.textDisabledPin = textDisabledPin;
        }

        public String getTextEnabledPin() {
            return textEnabledPin;
        }

        public void setTextEnabledPin(String textEnabledPin) {
            this.textEnabledPin = textEnabledPin;
        }

        public String getTextManageLevel() {
            return textManageLevel;
        }

        public void setTextManageLevel(String textManageLevel) {
            this.textManageLevel = textManageLevel;
        }

        public String getTextLevelTitle() {
            return textLevelTitle;
        }

        public void setTextLevelTitle(String textLevelTitle) {
            this.textLevelTitle = textLevelTitle;
        }

        public String getTextLevelChoice() {
            return textLevelChoice;
        }

        public void setTextLevelChoice(String textLevelChoice) {
            this.textLevelChoice = textLevelChoice;
        }

        public String getTextLevelRed() {
            return textLevelRed;
        }

        public void setTextLevelRed(String textLevelRed) {
            this.textLevelRed = textLevelRed;
        }

        public String getTextLevelYellow() {
            return textLevelYellow;
        }

        public void setTextLevelYellow(String textLevelYellow) {
            this.textLevelYellow = textLevelYellow;
        }

        public String getTextLevelNothing() {
            return textLevelNothing;
        }

        public void setTextLevelNothing(String textLevelNothing) {
            this.textLevelNothing = textLevelNothing;
        }

        public String getTextPinEditActual() {
            return textPinEditActual;
        }

        public void setTextPinEditActual(String textPinEditActual) {
            this.textPinEditActual = textPinEditActual;
        }

        public String getTextPinEditNew() {
            return textPinEditNew;
        }

        public void setTextPinEditNew(String textPinEditNew) {
            this.textPinEditNew = textPinEditNew;
        }
    }

    // JSON object mapped to TextPushDialogPo
    public static class TextPushDialogPo {

        /**
         * Shares the key INFORMATION_TITLE with TextPushDialogIdle. The two classes are distinct
         * types, so Gson fills each from its own JSON object.
         */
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

    // JSON object mapped to TextPushDialogIdle
    public static class TextPushDialogIdle {

        /**
         * Same key as the PO dialog title, but it is read only from PUSH_DIALOG_IDLE.
         */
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

    // JSON object mapped to TextOffer
    public static class TextOffer {

        /**
         * This key is distinct from SERVICE_ID in GENERAL; the two fields are never linked, so
         * each must be sent in its own section.
         */
        @SerializedName("SERVICE_ID_SUBSCRIBE")
        private String textServiceIdSubscribe = "";

        @SerializedName("SUBSCRIPTION_SELECT_TEXT")
        private String textSubscriptionSelectText = "";

        /**
         * OFFER_TITLE_1 and OFFER_TITLE_2 are separate lines. An absent second title reads as "",
         * not as a copy of the first.
         */
        @SerializedName("OFFER_TITLE_1")
        private String textOfferTitle1 = "";

        @SerializedName("OFFER_TITLE_2")
        private String textOfferTitle2 = "";

        @SerializedName("OFFER_SUBTITLE")
        private String textOfferSubtitle = "";

        @SerializedName("OFFER_DETAILS_SUBTITLE")
        private String textOfferDetailsSubtitle = "";

        /**
         * ERROR_SUBSCRIBE and ERROR_BACK come as a pair, the message and its button text, but they
         * are parsed independently.
         */
        @SerializedName("ERROR_SUBSCRIBE")
        private String textErrorSubscribe = "";

        @SerializedName("ERROR_BACK")
        private String textErrorBack = "";

        @SerializedName("SUCCESS_SUBSCRIBE")
        private String textSuccessSubscribe = "";

        @SerializedName("SUCCESS_SUB_BUTTON")
        private String textSuccessSubButton = "";

        public String getTextServiceIdSubscribe() {
            return textServiceIdSubscribe;
        }

        public void setTextServiceIdSubscribe(String textServiceIdSubscribe) {
            this.textServiceIdSubscribe = textServiceIdSubscribe;
        }

        public String getTextSubscriptionSelectText() {
            return textSubscriptionSelectText;
        }

        public void setTextSubscriptionSelectText(String textSubscriptionSelectText) {
            this.textSubscriptionSelectText = textSubscriptionSelectText;
        }

        public String getTextOfferTitle1() {
            return textOfferTitle1;
        }

        public void setTextOfferTitle1(String textOfferTitle1) {
            this.textOfferTitle1 = textOfferTitle1;
        }

        public String getTextOfferTitle2() {
            return textOfferTitle2;
        }

        public void setTextOfferTitle2(String textOfferTitle2) {
            this.textOfferTitle2 = textOfferTitle2;
        }

        public String getTextOfferSubtitle() {
            return textOfferSubtitle;
        }

        public void setTextOfferSubtitle(String textOfferSubtitle) {
            this.textOfferSubtitle = textOfferSubtitle;
        }

        public String getTextOfferDetailsSubtitle() {
            return textOfferDetailsSubtitle;
        }

        public void setTextOfferDetailsSubtitle(String textOfferDetailsSubtitle) {
            this.textOfferDetailsSubtitle = textOfferDetailsSubtitle;
        }

        public String getTextErrorSubscribe() {
            return textErrorSubscribe;
        }

        public void setTextErrorSubscribe(String textErrorSubscribe) {
            this.textErrorSubscribe = textErrorSubscribe;
        }

        public String getTextErrorBack() {
            return textErrorBack;
        }

        public void setTextErrorBack(String textErrorBack) {
            this.textErrorBack = textErrorBack;
        }

        public String getTextSuccessSubscribe() {
            return textSuccessSubscribe;
        }

        public void setTextSuccessSubscribe(String textSuccessSubscribe) {
            this.textSuccessSubscribe = textSuccessSubscribe;
        }

        public String getTextSuccessSubButton() {
            return textSuccessSubButton;
        }

        public void setTextSuccessSubButton(String textSuccessSubButton) {
            this.textSuccessSubButton = textSuccessSubButton;
        }
    }

    /**
     * Reads the OFFER_IMG object's three keys into strings, each starting as "" when its key is
     * absent. The field and accessor names keep the keys' underscore form.
     */
    public static class TextOfferImg {
        /**
         * The number in each key picks the field one-to-one, so OFFER_2 always fills offer_2
         * regardless of the key order in the JSON.
         */
        @SerializedName("OFFER_1")
        private String offer_1 = "";
        @SerializedName("OFFER_2")
        private String offer_2 = "";
        @SerializedName("OFFER_3")
        private String offer_3 = "";

        public String getOffer_1() {
            return offer_1;
        }

        public void setOffer_1(String offer_1) {
            this.offer_1 = offer_1;
        }

        public String getOffer_2() {
            return offer_2;
        }

        public void setOffer_2(String offer_2) {
            this.offer_2 = offer_2;
        }

        public String getOffer_3() {
            return offer_3;
        }

        public void setOffer_3(String offer_3) {
            this.offer_3 = offer_3;
        }
    }

    // JSON object mapped to TextPaymentMethods
    public static class TextPaymentMethods {

        /**
         * One label per payment method key. Only these three keys are read; any other method key
         * in PAYMENT_METHODS is ignored by Gson.
         */
        @SerializedName("MOBILE_LINE")
        private String textMobileLine = "";

        @SerializedName("CREDIT_CARD")
        private String textCreditCard = "";

        @SerializedName("PAYPAL")
        private String textPaypal = "";

        public String getTextMobileLine() {
            return textMobileLine;
        }

        public void setTextMobileLine(String textMobileLine) {
            this.textMobileLine = textMobileLine;
        }

        public String getTextCreditCard() {
            return textCreditCard;
        }

        public void setTextCreditCard(String textCreditCard) {
            this.textCreditCard = textCreditCard;
        }

        public String getTextPaypal() {
            return textPaypal;
        }

        public void setTextPaypal(String textPaypal) {
            this.textPaypal = textPaypal;
        }
    }

    // JSON object mapped to TextBurgerMenu
    public static class TextBurgerMenu {

        /**
         * Menu labels default to "", so a missing key gives an empty label rather than a null that
         * would fail when used.
         */
        @SerializedName("CHANGE_PROFILE")
        private String textChangeProfile = "";

        @SerializedName("CREATE_PROFILE")
        private String textCreateProfile = "";

        @SerializedName("REGISTER")
        private String textRegister = "";

        @SerializedName("SETTINGS")
        private String textSettings = "";

        @SerializedName("TERMS")
        private String textTerms = "";

        @SerializedName("PRIVACY")
        private String textPrivacy = "";

        @SerializedName("COST")
        private String textCost = "";

        @SerializedName("CHANGE_ACCOUNT")
        private String textChangeAccount = "";

        @SerializedName("FAQ")
        private String textFaq = "";

        /**
         * A plain string label here, unlike the root PARENTAL_CONTROL, which is an object; sending
         * an object inside BURGER_MENU would fail the parse.
         */
        @SerializedName("PARENTAL_CONTROL")
        private String textParentalControl = "";

        @SerializedName("NOTIFICATION")
        private String textNotification = "";

        @SerializedName("LOGOUT")
        private String textLogout = "";

        /**
         * A string label read from the key DEVICE. The Java name ends in Mgt, so its accessors are
         * getTextDeviceMgt and setTextDeviceMgt.
         */
        @SerializedName("DEVICE")
        private String textDeviceMgt = "";


        public String getTextDeviceMgt() {
            return textDeviceMgt;
        }

        public void setTextDeviceMgt(String textDeviceMgt) {
            this.textDeviceMgt = textDeviceMgt;
        }

        public String getTextChangeProfile() {
            return textChangeProfile;
        }

        public void setTextChangeProfile(String textChangeProfile) {
            this.textChangeProfile = textChangeProfile;
        }

        public String getTextCreateProfile() {
            return textCreateProfile;
        }

        public void setTextCreateProfile(String textCreateProfile) {
            this.textCreateProfile = textCreateProfile;
        }

        public String getTextRegister() {
            return textRegister;
        }

        public void setTextRegister(String textRegister) {
            this.textRegister = textRegister;
        }

        public String getTextSettings() {
            return textSettings;
        }

        public void setTextSettings(String textSettings) {
            this.textSettings = textSettings;
        }

        public String getTextTerms() {
            return textTerms;
        }

        public void setTextTerms(String textTerms) {
            this.textTerms = textTerms;
        }

        public String getTextPrivacy() {
            return textPrivacy;
        }

        public void setTextPrivacy(String textPrivacy) {
            this.textPrivacy = textPrivacy;
        }

        public String getTextCost() {
            return textCost;
        }

        public void setTextCost(String textCost) {
            this.textCost = textCost;
        }

        public String getTextChangeAccount() {
            return textChangeAccount;
        }

        public void setTextChangeAccount(String textChangeAccount) {
            this.textChangeAccount = textChangeAccount;
        }

        public String getTextFaq() {
            return textFaq;
        }

        public void setTextFaq(String textFaq) {
            this.textFaq = textFaq;
        }

        public String getTextParentalControl() {
            return textParentalControl;
        }

        public void setTextParentalControl(String textParentalControl) {
            this.textParentalControl = textParentalControl;
        }

        public String getTextNotification() {
            return textNotification;
        }

        public void setTextNotification(String textNotification) {
            this.textNotification = textNotification;
        }

        public String getTextLogout() {
            return textLogout;
        }

        public void setTextLogout(String textLogout) {
            this.textLogout = textLogout;
        }
    }

    // JSON object mapped to TextProfile
    public static class TextProfile {

        /**
         * Profile texts start as "". Several keys carry the PROFILE_ prefix, which the field names
         * also keep, except for PROFILE_ADD_PLACEHOLDER.
         */
        @SerializedName("PROFILE_CHOICE_AUTO")
        private String textProfileChoiceAuto = "";

        @SerializedName("PROFILE_CHANGE_TITLE")
        private String textProfileChangeTitle = "";

        @SerializedName("PROFILE_ADD_TITLE")
        private String textProfileAddTitle = "";

        @SerializedName("PROFILE_ADD")
        private String textProfileAdd = "";

        /**
         * The key is PROFILE_ADD_PLACEHOLDER, but the field and its accessors drop the Profile
         * word, as in getTextAddPlaceholder.
         */
        @SerializedName("PROFILE_ADD_PLACEHOLDER")
        private String textAddPlaceholder = "";

        @SerializedName("PROFILE_EDIT_TITLE")
        private String textProfileEditTitle = "";

        @SerializedName("PROFILE_DELETE_WARNING")
        private String textProfileDeleteWarning = "";

        /**
         * This is the only field in TextProfile with a getter but no setter, so after parsing its
         * value can change only through reflection.
         */
        @SerializedName("PROFILE_DELETE_TITLE")
        private String textProfileDeleteTitle = "";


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

        public String getTextProfileAddTitle() {
            return textProfileAddTitle;
        }

        public void setTextProfileAddTitle(String textProfileAddTitle) {
            this.textProfileAddTitle = textProfileAddTitle;
        }

        public String getTextProfileAdd() {
            return textProfileAdd;
        }

        public void setTextProfileAdd(String textProfileAdd) {
            this.textProfileAdd = textProfileAdd;
        }

        public String getTextAddPlaceholder() {
            return textAddPlaceholder;
        }

        public void setTextAddPlaceholder(String textAddPlaceholder) {
            this.textAddPlaceholder = textAddPlaceholder;
        }

        public String getTextProfileEditTitle() {
            return textProfileEditTitle;
        }

        public void setTextProfileEditTitle(String textProfileEditTitle) {
            this.textProfileEditTitle = textProfileEditTitle;
        }

        public String getTextProfileDeleteWarning() {
            return textProfileDeleteWarning;
        }

        public void setTextProfileDeleteWarning(String textProfileDeleteWarning) {
            this.textProfileDeleteWarning = textProfileDeleteWarning;
        }

        public String getTextProfileDeleteTitle() {
            return textProfileDeleteTitle;
        }
    }

    // JSON object mapped to TextWebview
    public static class TextWebview {

        /**
         * The WebView section carries only the terms and cost titles. Its links are read from URL
         * into ListUrl, not from here.
         */
        @SerializedName("WEBVIEW_TITLE_TERMS")
        private String textWebviewTitleTerms = "";

        @SerializedName("WEBVIEW_TITLE_COST")
        private String textWebviewTitleCost = "";


        public String getTextWebviewTitleTerms() {
            return textWebviewTitleTerms;
        }

        public void setTextWebviewTitleTerms(String textWebviewTitleTerms) {
            this.textWebviewTitleTerms = textWebviewTitleTerms;
        }

        public String getTextWebviewTitleCost() {
            return textWebviewTitleCost;
        }

        public void setTextWebviewTitleCost(String textWebviewTitleCost) {
            this.textWebviewTitleCost = textWebviewTitleCost;
        }
    }

    // JSON object mapped to textSpeedTest
    public static class TextSpeedTest {

        /**
         * Five speed-test texts, each "" when absent. OPTIMAL and NOT_OPTIMAL are separate keys,
         * so the result texts do not depend on each other.
         */
        @SerializedName("PROGRESS")
        private String textProgress = "";

        @SerializedName("START")
        private String textStart = "";

        @SerializedName("OPTIMAL")
        private String textOptimal = "";

        @SerializedName("NOT_OPTIMAL")
        private String textNotOptimal = "";

        /**
         * TITLE here is unrelated to the TITLE keys in DEVICE and UPDATE, since each is read
         * inside its own section.
         */
        @SerializedName("TITLE")
        private String textTitle = "";

        public String getTextProgress() {
            return textProgress;
        }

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

    // JSON object mapped to TextDeviceManagement
    public static class TextDeviceManagement {

        /**
         * Apart from the last field, this class exposes getters only, so its texts can change
         * after parsing only through Gson or other reflection.
         */
        @SerializedName("TITLE")
        private String title = "";

        @SerializedName("SUBTITLE")
        private String subtitle = "";

        @SerializedName("CURRENT")
        private String current = "";

        /**
         * The maximum-reached dialog takes its title, message and two button labels from four
         * separate keys, each "" when missing.
         */
        @SerializedName("MAX_REACHED_DIALOG_TITLE")
        private String maxReachedDialogTitle = "";

        @SerializedName("MAX_REACHED_DIALOG_MESSAGE")
        private String maxReachedDialogMessage = "";

        @SerializedName("MAX_REACHED_DIALOG_BTN_POSITIVE")
        private String maxReachedDialogPositive = "";

        @SerializedName("MAX_REACHED_DIALOG_BTN_NEGATIVE")
        private String maxReachedDialogNegative = "";

        /**
         * The field name carries an m prefix that its getter drops; the getter is getUnsubText and
         * there is no setter.
         */
        @SerializedName("UNSUB")
        private String mUnsubText = "";

        /**
         * The delete-confirmation dialog has no title key, only a message and two buttons, while
         * the delete-success dialog has a title, a message and one button.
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

        @SerializedName("DELETE_SUCCESS_DIALOG_BTN_POSITIVE")
        private String deleteSuccessDialogPositive = "";

        public String getUnsubText() {
            return mUnsubText;
        }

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

        /**
         * The only setter in TextDeviceManagement. It stores the argument unchecked, null
         * included.
         */
        public void setDeleteSuccessDialogPositive(String deleteSuccessDialogPositive) {
            this.deleteSuccessDialogPositive = deleteSuccessDialogPositive;
        }
    }

    // JSON object mapped to textUpdate
    public static class TextUpdate {

        /**
         * Update-prompt texts are read from UPDATE, each "" when absent. TITLE here is independent
         * of other sections' TITLE keys.
         */
        @SerializedName("TITLE")
        private String textTitle = "";

        @SerializedName("MESSAGE")
        private String textMessage = "";

        /**
         * LINK is stored as a plain string with no URL check. An absent key leaves "", which
         * callers can test to know no link was sent.
         */
        @SerializedName("LINK")
        private String textLink = "";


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

        public String getTextLink() {
            return textLink;
        }

        /**
         * Replaces the link after parsing with no validation, null included.
         */
        public void setTextLink(String textLink) {
            this.textLink = textLink;
        }
    }
}
