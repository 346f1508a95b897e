/*
 * A Gson bean for an on-screen controller: an id, a name, a rank, components, a theme and a
 * thumbnail. The fields are set from JSON or by the constructor and read only through getters, and
 * there is no getter for the name or the thumbnail.
 */
package com.syvavel.androidsdk.om.virtualcontroller;

import com.syvavel.androidsdk.om.media.Thumbnail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An on-screen controller of a game: a themed set of components that VirtualPad lays out.
 */
public class VirtualController implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    /**
     * 0 when the JSON lacks "order", so such a controller does not have rank 1.
     */
    @SerializedName("order")
    private int mOrder;
    /**
     * The list given to the constructor is kept as the same reference, so later changes to it show
     * through getComponent.
     */
    @SerializedName("components")
    private List<Component> mComponents;
    /**
     * Stored unchecked, so a value other than "light" or "dark" is kept as given.
     */
    @SerializedName("theme")
    private String mTheme;
    @SerializedName("thumbnail")
    private Thumbnail mThumbnail;

    /**
     * @param id         the controller id
     * @param name       its display name
     * @param order      its rank; 1 is the default one
     * @param components the pads it shows
     * @param theme      "light" or "dark"
     * @param thumbnail  its picture
     */
    public VirtualController(String id, String name, int order, List<Component> components, String theme,
                             Thumbnail thumbnail) {
        mId = id;
        mName = name;
        mOrder = order;
        mComponents = components;
        mTheme = theme;
        mThumbnail = thumbnail;
    }

    public String getId() {
        return mId;
    }

    /**
     * The rank among the game's controllers; VirtualPad shows the one of order 1 by default.
     */
    public int getOrder() {
        return mOrder;
    }

    /**
     * The components, or null when the JSON has none.
     */
    public List<Component> getComponent() {
        return mComponents;
    }

    /**
     * The theme ("light" or "dark") that picks the pads' colours and images.
     */
    public String getTheme() {
        return mTheme;
    }
}
