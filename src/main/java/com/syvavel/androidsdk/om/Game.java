/*
 * Holds one game record that Gson fills from JSON, each field bound to the key in its
 * @SerializedName, with genres, images, descriptors, recommendation rows and virtual controllers
 * held as nested lists. The no-argument constructor gives the text fields and the three mouse and
 * player flags empty defaults. Lists, nested objects, free text and useMapping stay null, so
 * readers must null-check them. A few methods derive values from the lists: getGenreToString joins
 * genre titles, getImageType picks an image by type with a fallback, and containsGenre matches a
 * title ignoring case. equals, hashCode and toString all cover the same thirty fields.
 */
package com.syvavel.androidsdk.om;

import com.syvavel.androidsdk.om.media.Image;
import com.syvavel.androidsdk.om.media.Video;
import com.syvavel.androidsdk.om.virtualcontroller.VirtualController;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Implementing Serializable lets a Game go through Java serialization, which writes the whole
 * object graph, every nested list and object included.
 */
public class Game implements Serializable
{
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("descriptionHtml")
    private String mDescriptionHtml;
    @SerializedName("pegiRating")
    private String mPegiRating;
    @SerializedName("syvavelRating")
    private String mSyvavelRating;
    @SerializedName("sessionDuration")
    private String mSessionDuration;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("gamepadToMouse")
    private boolean mGamepadToMouse;
    @SerializedName("remoteToMouse")
    private boolean mRemoteToMouse;
    @SerializedName("multiPlayer")
    private boolean mMultiPlayer;

    /**
     * Read by getGenreToString and containsGenre, both of which treat a null list as having no
     * genres.
     */
    @SerializedName("genres")
    private java.util.List<Genre> mGenres;
    @SerializedName("publisher")
    private Publisher mPublisher;
    @SerializedName("developer")
    private Developer mDeveloper;
    @SerializedName("images")
    private java.util.List<Image> mImages;
    @SerializedName("pegiDescriptors")
    private java.util.List<PegiDescriptor> mPegiDescriptors;
    @SerializedName("esrbRating")
    private EsrbDescriptor mEsrbRating;
    @SerializedName("esrbDescriptors")
    private java.util.List<EsrbDescriptor> mEsrbDescriptors;
    @SerializedName("syvavelDescriptors")
    private java.util.List<PegiDescriptor> mSyvavelDescriptors;
    /**
     * Entries are stored as given; nothing in this class checks them against the Controllers
     * constants.
     */
    @SerializedName("controllers")
    private java.util.List<String> mControllers;
    @SerializedName("videos")
    private java.util.List<Video> mVideos;
    @SerializedName("mainAdjectives")
    private java.util.List<MainAdjectives> mMainAdjectives;
    /**
     * Like maxGamepad, videoWidth and videoHeight, a primitive int, so a missing JSON key leaves 0
     * and absent cannot be told apart from zero.
     */
    @SerializedName("lifetime")
    private int mLifetime;
    /**
     * Boxed so a missing "useMapping" key stays null. getUseMapping returns that null as is;
     * isUseMapping reads it as false.
     */
    @SerializedName("useMapping")
    private Boolean mUseMapping;
    @SerializedName("maxGamepad")
    private int mMaxGamepad;
    /**
     * The element type is com.syvavel.androidsdk.om.List, a row of tiles. Because that class
     * lives in this package and shadows java.util.List, every JDK list in this file is written
     * fully qualified.
     */
    @SerializedName("recommendations")
    private java.util.List<List> mRecommendations;
    @SerializedName("virtualControllers")
    private java.util.List<VirtualController> mVirtualControllers;
    /**
     * Entries are stored as given; nothing here checks them against the Devices constants.
     */
    @SerializedName("devices")
    private java.util.List<String> mDevices;
    /**
     * Read and written through getVideoWidth and setVideoWidth; it is compared and hashed with its
     * int value boxed.
     */
    @SerializedName("videoWidth")
    private int mVideoWidth ;

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Has a getter but no setter in this class, so it changes only through Gson or the full
     * constructor.
     */
    @SerializedName("videoHeight")
    private int mVideoHeight;


    /**
     * Constants for status strings; mStatus itself is a plain String, so any other value is kept
     * unchanged.
     */
    public interface Status
    {
        String live = "live";
        String integration = "integration";
        String validation = "validation";
    }

    /**
     * Left null by the no-argument constructor and not taken by the full constructor, so only Gson
     * or setFreeText give it a value.
     */
    @SerializedName("freeText")
    private String mFreeText;

    /**
     * The empty strings mean getName and the other text getters return "" rather than null for a
     * fresh Game. Because Gson uses a no-argument constructor when one exists, JSON that omits
     * these keys keeps the same defaults. The boolean assignments repeat Java's default of false.
     */
    public Game()
    {
        mId = "";
        mName = "";
        mDescriptionHtml = "";
        mPegiRating = "";
        mSyvavelRating = "";
        mSessionDuration = "";
        mStatus = "";
        mGamepadToMouse = false;
        mRemoteToMouse = false;
        mMultiPlayer = false ;
    }

    /**
     * Stores every argument as given, lists included, so later changes to a passed list show up in
     * this game. useMapping arrives as a primitive and is boxed, so a game built here never holds
     * a null mapping flag; freeText is not a parameter and stays null.
     */
    public Game(String id, String name, String descriptionHtml, java.util.List<Genre> genres, Publisher publisher,
                Developer developer, java.util.List<Image> images, String pegiRating, java.util.List<PegiDescriptor> pegiDescriptors,
                EsrbDescriptor esrbRating, java.util.List<EsrbDescriptor> esrbDescriptors, String syvavelRating,
                java.util.List<PegiDescriptor> syvavelDescriptors, String sessionDuration, java.util.List<String> controllers,
                java.util.List<Video> videos, java.util.List<MainAdjectives> mainAdjectives, int lifetime, String status,
                boolean useMapping, int maxGamepad, java.util.List<List> recommendations, boolean gamepadToMouse,
                boolean remoteToMouse, java.util.List<VirtualController> virtualControllers, boolean multiPlayer, java.util.List<String> devices , int videoWidth , int videoHeight ) {
        mId = id;
        mName = name;
        mDescriptionHtml = descriptionHtml;
        mGenres = genres;
        mPublisher = publisher;
        mDeveloper = developer;
        mImages = images;
        mPegiRating = pegiRating;
        mPegiDescriptors = pegiDescriptors;
        mEsrbRating = esrbRating;
        mEsrbDescriptors = esrbDescriptors;
        mSyvavelRating = syvavelRating;
        mSyvavelDescriptors = syvavelDescriptors;
        mSessionDuration = sessionDuration;
        mControllers = controllers;
        mVideos = videos;
        mMainAdjectives = mainAdjectives;
        mLifetime = lifetime;
        mStatus = status;
        mUseMapping = useMapping;
        mMaxGamepad = maxGamepad;
        mRecommendations = recommendations;
        mGamepadToMouse = gamepadToMouse;
        mRemoteToMouse = remoteToMouse;
        mVirtualControllers = virtualControllers;
        mMultiPlayer = multiPlayer;
        mDevices = devices;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }
    /**
     * Joins genre titles with ", " in list order, adding the separator after every title except
     * the last. Titles Action and Puzzle give "Action, Puzzle", a single Racing gives "Racing",
     * and a null or empty list gives "".
     */
    public String getGenreToString()
    {
        String genres = "";



        if(mGenres!=null)
        {
            for (int j = 0; j< mGenres.size(); j++)
            {
                // An index equal to size minus one marks the final title, the only one appended
                // without a trailing separator.
                if(j==mGenres.size()-1)
                {
                    genres = genres.concat(mGenres.get(j).getTitle());
                }
                else {
                    genres = genres.concat(mGenres.get(j).getTitle()+", ");
                }

            }
        }


        return genres;

    }
    public interface Devices
    {
        String PHONE = "phone";
        String TV = "tv";
        String COMPUTER = "computer";
        String TABLET = "tablet";
    }
    public interface ActionLabelle
    {
        String GAMEPAD = "pad";
        String REMOTE = "remote";
        String REMOTE_NEW_GEN = "remoteNewGen";
        String REMOTE_AMAZON = "remoteAmazon";
        String KEYBOARD = "keyboard" ;
        String MOUSE = "mouse" ;
        String KEYS_MOUSE = "keyMouse" ;


    }

    /**
     * The values contain spaces, slashes and parentheses, so matching an entry needs the exact
     * string, for example "keyboard / mouse".
     */
    public interface Controllers
    {
        String GAMEPAD = "gamepad";
        String PARTIAL_GAMEPAD = "partial_gamepad";
        String KEYBOARD_MOUSE = "keyboard / mouse";
        String REMOTE_CONTROL_OLD_GEN = "remote control (old gen)";
        String REMOTE_CONTROL_NEW_GEN = "remote control (new gen)";
        String REMOTE_CONTROL_AMAZON = "remote control (amazon)";
        String TOUCH_SCREEN = "touch screen";
        String MOUSE_ALONE = "mouse alone";
    }

    //
    // Properties
    //
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescriptionHtml() {
        return mDescriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        mDescriptionHtml = descriptionHtml;
    }

    public java.util.List<Genre> getGenres() {
        return mGenres;
    }

    public void setGenres(java.util.List<Genre> genres) {
        mGenres = genres;
    }

    public Publisher getPublisher() {
        return mPublisher;
    }

    public void setPublisher(Publisher publisher) {
        mPublisher = publisher;
    }

    public Developer getDeveloper() {
        return mDeveloper;
    }

    public void setDeveloper(Developer developer) {
        mDeveloper = developer;
    }

    public java.util.List<Image> getImages() {
        return mImages;
    }

    public void setImages(java.util.List<Image> images) {
        mImages = images;
    }

    public String getPegiRating() {
        return mPegiRating;
    }

    public void setPegiRating(String pegiRating) {
        mPegiRating = pegiRating;
    }

    public java.util.List<PegiDescriptor> getPegiDescriptors() {
        return mPegiDescriptors;
    }

    public void setPegiDescriptors(java.util.List<PegiDescriptor> pegiDescriptors) {
        mPegiDescriptors = pegiDescriptors;
    }

    public EsrbDescriptor getEsrbRating() {
        return mEsrbRating;
    }

    public void setEsrbRating(EsrbDescriptor esrbRating) {
        mEsrbRating = esrbRating;
    }

    public java.util.List<EsrbDescriptor> getEsrbDescriptors() {
        return mEsrbDescriptors;
    }

    public void setEsrbDescriptors(java.util.List<EsrbDescriptor> esrbDescriptors) {
        mEsrbDescriptors = esrbDescriptors;
    }

    public String getSyvavelRating() {
        return mSyvavelRating;
    }

    public void setSyvavelRating(String syvavelRating) {
        mSyvavelRating = syvavelRating;
    }

    public java.util.List<PegiDescriptor> getSyvavelDescriptors() {
        return mSyvavelDescriptors;
    }

    public void setSyvavelDescriptors(java.util.List<PegiDescriptor> syvavelDescriptors) {
        mSyvavelDescriptors = syvavelDescriptors;
    }

    public String getSessionDuration() {
        return mSessionDuration;
    }

    public void setSessionDuration(String sessionDuration) {
        mSessionDuration = sessionDuration;
    }

    public java.util.List<String> getControllers() {
        return mControllers;
    }

    public void setControllers(java.util.List<String> controllers) {
        mControllers = controllers;
    }

    public java.util.List<Video> getVideos() {
        return mVideos;
    }

    public void setVideos(java.util.List<Video> videos) {
        mVideos = videos;
    }

    public java.util.List<MainAdjectives> getMainAdjectives() {
        return mMainAdjectives;
    }

    public void setMainAdjectives(java.util.List<MainAdjectives> mainAdjectives) {
        mMainAdjectives = mainAdjectives;
    }

    public int getLifetime() {
        return mLifetime;
    }

    public void setLifetime(int lifetime) {
        mLifetime = lifetime;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    /**
     * Accepts null, which isUseMapping then reads as false.
     */
    public void setUseMapping(Boolean useMapping) {
        mUseMapping = useMapping;
    }
    /**
     * The null check runs first because && stops there; unboxing a null Boolean would throw
     * NullPointerException.
     */
    public boolean isUseMapping() {
        return mUseMapping != null && mUseMapping;
    }

    public int getMaxGamepad() {
        return mMaxGamepad;
    }

    public void setMaxGamepad(int maxGamepad) {
        mMaxGamepad = maxGamepad;
    }

    public java.util.List<List> getRecommendations() {
        return mRecommendations;
    }

    public void setRecommendations(java.util.List<List> recommendations) {
        mRecommendations = recommendations;
    }

    public Boolean getUseMapping() {
        return mUseMapping;
    }



    public boolean isGamepadToMouse() {
        return mGamepadToMouse;
    }

    public void setGamepadToMouse(boolean gamepadToMouse) {
        mGamepadToMouse = gamepadToMouse;
    }

    public boolean isRemoteToMouse() {
        return mRemoteToMouse;
    }

    public void setRemoteToMouse(boolean remoteToMouse) {
        mRemoteToMouse = remoteToMouse;
    }

    /**
     * Returns the first non-null image whose type equals the argument exactly. With no match it
     * falls back to the first image in the list, whatever its type: for images typed banner then
     * main, asking for "logo" returns the banner. A new empty Image comes back only when the list
     * or the type is null or the list is empty. Both branches of the "main" test search the same
     * way, so "main" gets the same treatment as any other type.
     */
    public Image getImageType(String type)
    {
        if (mImages!=null && type!=null)
        {
            if(type.equals("main")){

                for (Image image : mImages
                ) {
                    // Skips null images and images with no type before calling equals, so such
                    // entries in the list do not throw.
                    if (image!=null && image.getType()!=null && image.getType().equals(type))
                    {
                        return image;
                    }

                }

                // Fallback: the first entry is returned even though its type differs, and that
                // entry can itself be null.
                if(!mImages.isEmpty())
                {
                    return mImages.get(0) ;
                }

            }
            else {
                for (Image image : mImages
                ) {
                    if (image!=null && image.getType()!=null && image.getType().equals(type))
                    {
                        return image;
                    }

                }

                if(!mImages.isEmpty())
                {
                    return mImages.get(0);
                }

            }
        }


        // A new Image rather than null, so callers get an object even when there are no images;
        // its contents come from Image's own constructor.
        return new Image();
    }

    public java.util.List<VirtualController> getVirtualControllers() {
        return mVirtualControllers;
    }

    public void setVirtualControllers(java.util.List<VirtualController> virtualControllers) {
        mVirtualControllers = virtualControllers;
    }

    /**
     * Lowercases both sides, so "ACTION" matches a genre titled "Action". It returns at the first
     * match, and returns false for a null genre list.
     */
    public boolean containsGenre(String genre)
    {
        if (mGenres!=null)
        {
            for (Genre g : mGenres)
            {
                if (g.getTitle().toLowerCase().equals(genre.toLowerCase()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isMultiPlayer() {
        return mMultiPlayer;
    }

    public void setMultiPlayer(boolean mMultiPlayer) {
        this.mMultiPlayer = mMultiPlayer;
    }

    public String getFreeText() {
        return mFreeText;
    }

    public void setFreeText(String mFreeText) {
        this.mFreeText = mFreeText;
    }

    public java.util.List<String> getDevices() {
        return mDevices;
    }

    public void setDevices(java.util.List<String> devices) {
        mDevices = devices;
    }

    /**
     * getClass rather than instanceof, so a subclass instance never equals a plain Game.
     * Primitives are compared first; the rest go through Objects.equals, which treats two nulls as
     * equal. A list that is null on one game and empty on the other makes the two games unequal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Game game = (Game) o;
        return mLifetime == game.mLifetime &&
                mMaxGamepad == game.mMaxGamepad &&
                mGamepadToMouse == game.mGamepadToMouse &&
                mRemoteToMouse == game.mRemoteToMouse &&
                mMultiPlayer == game.mMultiPlayer &&
                Objects.equals(mId, game.mId)
                && Objects.equals(mName, game.mName)
                && Objects.equals(mDescriptionHtml, game.mDescriptionHtml)
                && Objects.equals(mGenres, game.mGenres)
                && Objects.equals(mPublisher, game.mPublisher)
                && Objects.equals(mDeveloper, game.mDeveloper)
                && Objects.equals(mImages, game.mImages)
                && Objects.equals(mPegiRating, game.mPegiRating)
                && Objects.equals(mPegiDescriptors, game.mPegiDescriptors)
                && Objects.equals(mEsrbRating, game.mEsrbRating)
                && Objects.equals(mEsrbDescriptors, game.mEsrbDescriptors)
                && Objects.equals(mSyvavelRating, game.mSyvavelRating)
                && Objects.equals(mSyvavelDescriptors, game.mSyvavelDescriptors)
                && Objects.equals(mSessionDuration, game.mSessionDuration)
                && Objects.equals(mControllers, game.mControllers)
                && Objects.equals(mVideos, game.mVideos)
                && Objects.equals(mMainAdjectives, game.mMainAdjectives)
                && Objects.equals(mStatus, game.mStatus)
                && Objects.equals(mUseMapping, game.mUseMapping)
                && Objects.equals(mRecommendations, game.mRecommendations)
                && Objects.equals(mVirtualControllers, game.mVirtualControllers)
                && Objects.equals(mFreeText, game.mFreeText)
                && Objects.equals(mDevices, game.mDevices)
                && Objects.equals(mVideoWidth, game.mVideoWidth)
                && Objects.equals(mVideoHeight, game.mVideoHeight);
    }

    /**
     * Hashes the same thirty fields that equals compares, keeping equal games at equal hashes.
     * Lists are hashed by content, and the setters keep the caller's list, so changing a list
     * after the game is a HashMap key or HashSet member moves its hash.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(mId, mName, mDescriptionHtml, mGenres, mPublisher, mDeveloper, mImages, mPegiRating, mPegiDescriptors, mEsrbRating, mEsrbDescriptors, mSyvavelRating, mSyvavelDescriptors, mSessionDuration, mControllers, mVideos, mMainAdjectives, mLifetime, mStatus, mUseMapping, mMaxGamepad, mRecommendations, mGamepadToMouse, mRemoteToMouse, mVirtualControllers, mMultiPlayer ,mFreeText , mDevices , mVideoWidth , mVideoHeight);
    }

    /**
     * Prints every field, including the full description HTML and all nested lists, so the output
     * can be long; devices comes last, wrapped in quotes.
     */
    @Override
    public String toString()
    {
        return "Game{" +
                "id='" + mId + '\'' +
                ", name='" + mName + '\'' +
                ", descriptionHtml='" + mDescriptionHtml + '\'' +
                ", genres=" + mGenres +
                ", publisher=" + mPublisher +
                ", developer=" + mDeveloper +
                ", images=" + mImages +
                ", pegiRating='" + mPegiRating + '\'' +
                ", pegiDescriptors=" + mPegiDescriptors +
                ", esrbRating=" + mEsrbRating +
                ", esrbDescriptors=" + mEsrbDescriptors +
                ", syvavelRating='" + mSyvavelRating + '\'' +
                ", syvavelDescriptors=" + mSyvavelDescriptors +
                ", sessionDuration='" + mSessionDuration + '\'' +
                ", controllers=" + mControllers +
                ", videos=" + mVideos +
                ", mainAdjectives=" + mMainAdjectives +
                ", lifetime=" + mLifetime +
                ", status='" + mStatus + '\'' +
                ", useMapping=" + mUseMapping +
                ", maxGamepad=" + mMaxGamepad +
                ", recommendations=" + mRecommendations +
                ", gamepadToMouse=" + mGamepadToMouse +
                ", remoteToMouse=" + mRemoteToMouse +
                ", virtualControllers=" + mVirtualControllers +
                ", multiPlayer=" + mMultiPlayer +
                ", freeText=" + mFreeText +
                ", videoWidth=" + mVideoWidth +
                ", videoHeight=" + mVideoHeight +
                ", devices='" + mDevices + '\'' +
                '}';
    }
}
