/*
 * A Gson bean for one key of a pad: a zone name, a label, a list of action codes and an image base
 * name. Its only logic builds a drawable resource name from the image, the theme and the pressed
 * state.
 */
package com.syvavel.androidsdk.om.virtualcontroller;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A key of a pad: the zone it fills ("element1", ...), its label, the server key codes it sends
 * and an optional image.
 */
public class Element implements Serializable {
    @SerializedName("zoneName")
    private String mZoneName;
    @SerializedName("name")
    private String mName;
    /**
     * Several codes may be listed, and the list is kept exactly as received.
     */
    @SerializedName("action")
    private List<String> mAction;
    @SerializedName("image")
    private String mImage;

    public Element() {
    }

    /**
     * @param zoneName the zone it fills, e.g. "element1"
     * @param name     its label
     * @param action   the server key codes it sends
     * @param image    the base name of its drawable, or null for a text key
     */
    public Element(String zoneName, String name, List<String> action, String image) {
        mZoneName = zoneName;
        mName = name;
        mAction = action;
        mImage = image;
    }

    public String getZoneName() {
        return mZoneName;
    }

    public String getName() {
        return mName;
    }

    /**
     * The server key codes (ServerKeyCode codes) sent on press and release.
     */
    public List<String> getAction() {
        return mAction;
    }

    public String getImage() {
        return mImage;
    }

    /**
     * The drawable name for this key: the image, then the theme, then "_pressed" for the pressed
     * state, lower case, e.g. "ic_menu_light" and "ic_menu_light_pressed".
     */
    public String compileAndGetImageName(boolean pressed, String theme) {
        // Lower-casing happens after joining, so image "IC_Menu" with theme "Light", pressed,
        // gives "ic_menu_light_pressed". With a null image, string concatenation yields the text
        // "null", for example "null_light".
        return (mImage + "_" + theme + (pressed ? "_pressed" : "")).toLowerCase();
    }
}
