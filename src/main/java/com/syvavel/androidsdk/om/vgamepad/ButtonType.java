/*
 * Lists the button kinds a gamepad layout can name. Each constant carries a string identical to
 * its own name, which getValue returns, and UNKNOWN serves as the default type in Button.
 */
package com.syvavel.androidsdk.om.vgamepad;

public enum  ButtonType {
    A("A"),
    B("B"),
    X("X"),
    Y("Y"),
    SELECT("SELECT"),
    START("START"),
    HOME("HOME"),
    LT("LT"),
    LB("LB"),
    LSTICK("LSTICK"),
    RT("RT"),
    RB("RB"),
    RSTICK("RSTICK"),
    DPAD_LEFT("DPAD_LEFT"),
    DPAD_RIGHT("DPAD_RIGHT"),
    DPAD_UP("DPAD_UP"),
    DPAD_DOWN("DPAD_DOWN"),
    UNKNOWN("UNKNOWN");

    private String mValue;

    ButtonType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
