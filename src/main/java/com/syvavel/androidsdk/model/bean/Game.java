/*
 * Serializable model of a game, read and written by Gson, with each field bound to a JSON key
 * through SerializedName. Several string fields start as empty strings and the flags start as
 * false, so a key missing from the JSON leaves those defaults in place. Lists, nested objects and
 * the remaining strings stay null until they are set. getId prefers uuid over id. The nested
 * interfaces hold groups of string constants whose names match the status, controllers and devices
 * fields.
 */
package com.syvavel.androidsdk.model.bean;

import com.syvavel.androidsdk.om.Developer;
import com.syvavel.androidsdk.om.EsrbDescriptor;
import com.syvavel.androidsdk.om.Genre;
import com.syvavel.androidsdk.om.MainAdjectives;
import com.syvavel.androidsdk.om.PegiDescriptor;
import com.syvavel.androidsdk.om.Publisher;
import com.syvavel.androidsdk.om.media.Video;
import com.syvavel.androidsdk.om.virtualcontroller.VirtualController;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Game implements Serializable {

    @SerializedName("id")
    private String id = "";
    @SerializedName("uuid")
    private String uuid = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("descriptionHtml")
    private String descriptionHtml = "";
    @SerializedName("genres")
    private java.util.List<Genre> genres;

    @SerializedName("publisher")
    private Publisher publisher;

    @SerializedName("developer")
    private Developer developer;

    @SerializedName("images")
    private java.util.List<Image> images;

    @SerializedName("pegiRating")
    private String pegiRating = "";

    @SerializedName("pegiDescriptors")
    private java.util.List<PegiDescriptor> pegiDescriptors;

    @SerializedName("esrbRating")
    private EsrbDescriptor esrbRating;

    @SerializedName("esrbDescriptors")
    private java.util.List<EsrbDescriptor> esrbDescriptors;

    @SerializedName("syvavelRating")
    private String syvavelRating = "";

    @SerializedName("syvavelDescriptors")
    private java.util.List<PegiDescriptor> syvavelDescriptors;

    @SerializedName("agcomRating")
    private String agcomRating = "";

    @SerializedName("agcomDescriptors")
    private java.util.List<PegiDescriptor> agcomDescriptors;

    @SerializedName("sessionDuration")
    private String sessionDuration = "";

    @SerializedName("controllers")
    private java.util.List<String> controllers;

    @SerializedName("videos")
    private java.util.List<Video> videos;

    @SerializedName("mainAdjectives")
    private java.util.List<MainAdjectives> mainAdjectives;

    @SerializedName("lifetime")
    private int lifetime;

    @SerializedName("status")
    private String status = "";

    @SerializedName("gamepadToMouse")
    private boolean gamepadToMouse = false;

    @SerializedName("remoteToMouse")
    private boolean remoteToMouse = false;

    /**
     * A boxed Boolean, so an absent key leaves null, which is distinct from an explicit false;
     * getUseMapping returns that null as-is, so auto-unboxing it throws.
     */
    @SerializedName("useMapping")
    private Boolean useMapping;

    @SerializedName("maxGamepad")
    private int maxGamepad;

    @SerializedName("recommendations")
    private java.util.List<List> recommendations;

    @SerializedName("virtualControllers")
    private java.util.List<VirtualController> virtualControllers;

    @SerializedName("multiPlayer")
    private boolean multiPlayer = false;

    @SerializedName("freeText")
    private String freeText;

    @SerializedName("devices")
    private java.util.List<String> devices;

    @SerializedName("videoWidth")
    private int videoWidth;

    @SerializedName("videoHeight")
    private int videoHeight;

    @SerializedName("legal")
    private String legal;

    @SerializedName("playedTimeLeft")
    private String playedTimeLeft;

    public String getId() {
        // Example: uuid "abc" with id "42" gives "abc"; uuid "" or null gives "42". Once a
        // non-empty uuid is set, setId no longer changes what this returns.
        if (uuid != null && !uuid.isEmpty()) return uuid;
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public java.util.List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(java.util.List<Genre> genre) {
        this.genres = genre;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public Developer getDeveloper() {
        return developer;
    }

    public void setDeveloper(Developer developer) {
        this.developer = developer;
    }

    public java.util.List<Image> getImages() {
        return images;
    }

    public void setImages(java.util.List<Image> img) {
        this.images = img;
    }

    public String getPegiRating() {
        return pegiRating;
    }

    public void setPegiRating(String pegiRating) {
        this.pegiRating = pegiRating;
    }

    public java.util.List<PegiDescriptor> getPegiDescriptors() {
        return pegiDescriptors;
    }

    public void setPegiDescriptors(java.util.List<PegiDescriptor> pegiDescriptors) {
        this.pegiDescriptors = pegiDescriptors;
    }

    public EsrbDescriptor getEsrbRating() {
        return esrbRating;
    }

    public void setEsrbRating(EsrbDescriptor esrbRating) {
        this.esrbRating = esrbRating;
    }

    public java.util.List<EsrbDescriptor> getEsrbDescriptors() {
        return esrbDescriptors;
    }

    public void setEsrbDescriptors(java.util.List<EsrbDescriptor> esrbDescriptors) {
        this.esrbDescriptors = esrbDescriptors;
    }

    public String getSyvavelRating() {
        return syvavelRating;
    }

    public void setSyvavelRating(String syvavelRating) {
        this.syvavelRating = syvavelRating;
    }

    public java.util.List<PegiDescriptor> getSyvavelDescriptors() {
        return syvavelDescriptors;
    }

    public void setSyvavelDescriptors(java.util.List<PegiDescriptor> syvavelDescriptors) {
        this.syvavelDescriptors = syvavelDescriptors;
    }

    public String getAgcomRating() {
        return agcomRating;
    }

    public void setAgcomRating(String agcomRating) {
        this.agcomRating = agcomRating;
    }

    public java.util.List<PegiDescriptor> getAgcomDescriptors() {
        return agcomDescriptors;
    }

    public void setAgcomDescriptors(java.util.List<PegiDescriptor> agcomDescriptors) {
        this.agcomDescriptors = agcomDescriptors;
    }

    public String getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }
    public java.util.List<String> getControllers() {
        return controllers;
    }

    public void setControllers(java.util.List<String> controllers) {
        this.controllers = controllers;
    }

    public java.util.List<Video> getVideos() {
        return videos;
    }

    public void setVideos(java.util.List<Video> videos) {
        this.videos = videos;
    }

    public java.util.List<MainAdjectives> getMainAdjectives() {
        return mainAdjectives;
    }

    public void setMainAdjectives(java.util.List<MainAdjectives> mainAdjectives) {
        this.mainAdjectives = mainAdjectives;
    }

    public int getLifetime() {
        return lifetime;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public String getStatus() { return status;  }

    public void setStatus(String status) { this.status = status; }

    public Boolean getUseMapping() { return useMapping; }

    public void setUseMapping(Boolean useMapping) { this.useMapping = useMapping; }

    public int getMaxGamepad() { return maxGamepad; }

    public void setMaxGamepad(int maxGamepad) { this.maxGamepad = maxGamepad; }

    public java.util.List<List> getRecommendations() { return recommendations; }

    public void setRecommendations(java.util.List<List> recommendations) { this.recommendations = recommendations; }

    public boolean isGamepadToMouse() {
        return gamepadToMouse;
    }

    public void setGamepadToMouse(boolean gamepadToMouse) { this.gamepadToMouse = gamepadToMouse; }

    public boolean isRemoteToMouse() {
        return remoteToMouse;
    }
    public void setRemoteToMouse(boolean remoteToMouse) { this.remoteToMouse = remoteToMouse; }

    public java.util.List<VirtualController> getVirtualControllers() { return virtualControllers; }

    public void setVirtualControllers(java.util.List<VirtualController> virtualControllers) { this.virtualControllers = virtualControllers; }

    public boolean isMultiPlayer() { return multiPlayer; }

    public void setMultiPlayer(boolean multiPlayer) { this.multiPlayer = multiPlayer; }

    public String getFreeText() { return freeText; }

    public void setFreeText(String freeText) { this.freeText = freeText; }

    public java.util.List<String> getDevices() { return devices; }

    public void setDevices(java.util.List<String> devices) { this.devices = devices; }

    public int getVideoWidth() { return videoWidth; }

    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }

    public int getVideoHeight() { return videoHeight; }

    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }

    public String getLegal() { return legal; }

    public void setLegal(String legal) { this.legal = legal; }

    public String getPlayedTimeLeft() { return playedTimeLeft; }

    public void setPlayedTimeLeft(String playedTimeLeft) { this.playedTimeLeft = playedTimeLeft; }

    /**
     * Values expected in the status field; it defaults to an empty string, which matches none of
     * them.
     */
    public interface Status {
        String live = "live",
                validation = "validation",
                integration = "integration";
    }

    /**
     * Values contain spaces, parentheses and slashes, for example "keyboard / mouse", so strings
     * in the controllers list must match them exactly, character for character.
     */
    public interface Controllers {
        String GAMEPAD = "gamepad",
        PARTIAL_GAMEPAD = "partial_gamepad",
                REMOTE_CONTROL_OLD_GEN = "remote control (old gen)",
                REMOTE_CONTROL_NEW_GEN = "remote control (new gen)",
                REMOTE_CONTROL_AMAZON = "remote control (amazon)",
                KEYBOARD_MOUSE = "keyboard / mouse",
                MOUSE_ALONE = "mouse alone",
                TOUCH_SCREEN = "touch screen";
    }

    /**
     * The same lowercase words as the Device.DeviceKind JSON names, plus "tablet", which has no
     * DeviceKind counterpart.
     */
    public interface Devices {
        String PHONE = "phone",
                TABLET = "tablet",
                TV = "tv",
                COMPUTER = "computer";
    }

    /**
     * Short keys that differ from the Controllers strings for the same input, for example "pad"
     * here against "gamepad" there.
     */
    public interface ActionLabelle {
        String GAMEPAD = "pad",
                KEYS_MOUSE = "keyMouse",
                REMOTE = "remote",
                REMOTE_NEW_GEN = "remoteNewGen",
                REMOTE_AMAZON = "remoteAmazon",
                KEYBOARD = "keyboard",
                MOUSE = "mouse";
    }
}
