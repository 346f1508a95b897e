/*
 * The Gson model of a component's placement, holding the raw "type" and "displayType" strings, a
 * name and six integer sizes. The two strings are matched to the Type and DisplayType enums on
 * each read, and unknown values give null. The setters take plain strings, so any value can be
 * stored. Every field is mutable, so a position can be adjusted in place after parsing.
 */
package com.syvavel.androidsdk.om.virtualcontroller;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a component sits. A static position names a preset screen region (display type); a
 * dynamic one gives its size and margins in percent of the screen.
 */
public class Position implements Serializable {
    @SerializedName("displayType")
    private String mDisplayType;
    @SerializedName("type")
    private String mType;
    @SerializedName("name")
    private String mName;
    /**
     * Numeric keys missing from the JSON leave their field at 0.
     */
    @SerializedName("height")
    private int mHeight;
    @SerializedName("width")
    private int mWidth;
    @SerializedName("marginTop")
    private int mMarginTop;
    @SerializedName("marginLeft")
    private int mMarginLeft;
    @SerializedName("marginBottom")
    private int mMarginBottom;
    @SerializedName("marginRight")
    private int mMarginRight;

    /**
     * Static (a preset region) or dynamic (own size and margins); the string is the JSON value.
     */
    public enum Type {
        /**
         * The constant is spelled statics because static is a Java keyword; its JSON value is
         * still "static".
         */
        statics("static"), dynamic("dynamic");

        private final String mType;

        Type(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    /**
     * The preset regions; the string is the JSON value.
     */
    public enum DisplayType {
        /**
         * Matched by the constant name, so the JSON must use the same case, for example
         * "rightBottom".
         */
        fullScreen, right, left, topOption, bottomOption, rightBottom, leftBottom, rightTop, leftTop;

        public String getName() {
            return name();
        }
    }

    public Position() {
    }

    /**
     * Sizes and margins are percentages of the screen, in the order height, width, then the top,
     * left, bottom and right margins.
     */
    public Position(String displayType, String type, String name, int height, int width, int marginTop,
                    int marginLeft, int marginBottom, int marginRight) {
        mDisplayType = displayType;
        mType = type;
        mName = name;
        mHeight = height;
        mWidth = width;
        mMarginTop = marginTop;
        mMarginLeft = marginLeft;
        mMarginBottom = marginBottom;
        mMarginRight = marginRight;
    }

    /**
     * The type, or null when the JSON value names none.
     */
    public Type getType() {
        // Compares the stored string with each constant's value: "static" gives statics, while
        // "Static" or null gives null.
        for (Type type : Type.values()) {
            if (type.getType().equals(mType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Takes the JSON string, such as "dynamic", not the enum. A string that matches no constant is
     * still stored, and getType later returns null for it.
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * The preset region, or null when the JSON value names none.
     */
    public DisplayType getDisplayType() {
        // Case-sensitive like getType: "RightBottom" or a null string gives null.
        for (DisplayType displayType : DisplayType.values()) {
            if (displayType.getName().equals(mDisplayType)) {
                return displayType;
            }
        }
        return null;
    }

    /**
     * Like setType, stores the raw name without checking it against DisplayType.
     */
    public void setDisplayType(String displayType) {
        mDisplayType = displayType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * A percentage of the screen with no range check, so a value outside 0 to 100 is stored as
     * given.
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public void setMarginRight(int marginRight) {
        mMarginRight = marginRight;
    }
}
