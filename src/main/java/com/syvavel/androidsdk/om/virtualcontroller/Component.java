/*
 * The Gson model of one on-screen pad. The "layoutType" string is kept raw and turned into the
 * LayoutType enum on each getLayoutType call by comparing it with every constant's name. An
 * unknown or misspelled value therefore yields null rather than an exception. The position and
 * element list can be replaced through setters, and the references passed in or handed out are
 * shared, not copied.
 */
package com.syvavel.androidsdk.om.virtualcontroller;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One pad of a virtual controller: where it sits, which kind of pad it is, the elements (keys) it
 * sends and free parameters such as "joystick_type".
 */
public class Component implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("position")
    private Position mPosition;
    @SerializedName("layoutType")
    private String mLayoutType;
    @SerializedName("elements")
    private List<Element> mElements;
    /**
     * Declared as a HashMap, which Gson fills directly. getParams returns this same map, so
     * changes made through it alter the component.
     */
    @SerializedName("params")
    private HashMap<String, String> mParams;

    /**
     * The kinds of pad; the string is the "layoutType" value in the JSON.
     */
    public enum LayoutType {
        MouseDragAndDrop, GamePadAutoDraw, ButtonZone, Button, ButtonCircle, ButtonSquare, SimpleButton,
        Joystick, SwipeZone, Mouse, TouchScreen, ShowVirtualPad;

        /**
         * The JSON value of this kind.
         */
        public String getLayoutType() {
            // The constant's name is the JSON value, so renaming a constant stops stored layouts
            // of that kind from matching.
            return name();
        }
    }

    /**
     * Stores the arguments as given, including null values and lists the caller still holds.
     */
    public Component(String id, Position position, String layoutType, List<Element> elements,
                     HashMap<String, String> params) {
        mId = id;
        mPosition = position;
        mLayoutType = layoutType;
        mElements = elements;
        mParams = params;
    }

    public String getId() {
        return mId;
    }

    public Position getPosition() {
        return mPosition;
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    /**
     * The kind of pad, or null when the JSON value names none.
     */
    public LayoutType getLayoutType() {
        // A linear scan with case-sensitive equals. "joystick" does not match Joystick, and a null
        // layout type gives null because equals(null) is false.
        for (LayoutType type : LayoutType.values()) {
            if (type.getLayoutType().equals(mLayoutType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The "layoutType" string as received.
     */
    public String getLayoutTypeOrigin() {
        return mLayoutType;
    }

    /**
     * The elements; the same list as getElements.
     */
    public List<Element> getElement() {
        return mElements;
    }

    public List<Element> getElements() {
        return mElements;
    }

    /**
     * Replaces the elements that getElement and getElements return.
     */
    public void setElement(List<Element> elements) {
        // Stored without copying; both element getters return this very list.
        mElements = elements;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }
}
