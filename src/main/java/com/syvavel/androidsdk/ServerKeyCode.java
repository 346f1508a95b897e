package com.syvavel.androidsdk;

import java.util.HashMap;
import java.util.Map;

// Key, controller, remote and mouse codes in the form the server understands

public enum ServerKeyCode {

    UNKNOWN("0x00"),

    /**
     * Keyboard codes are hex strings with an uppercase "0x" form. keycodeOf matches them as text,
     * so new entries must use the same spelling.
     */
    RETURN("0x0D"),
    ESCAPE("0x1B"),
    BACKSPACE("0x08"),
    TAB("0x09"),
    SPACE("0x20"),

    // This is a "!"
    EXCLAIM("0x21"),

    // This is a '"'
    QUOTEDBL("0x22"),

    // This is a "#"
    HASH("0x23"),

    // This is a "'"
    QUOTE("0x27"),


    // This is a 0
    DIGIT_0("0x30"),
    DIGIT_1("0x31"),
    DIGIT_2("0x32"),
    DIGIT_3("0x33"),
    DIGIT_4("0x34"),
    DIGIT_5("0x35"),
    DIGIT_6("0x36"),
    DIGIT_7("0x37"),
    DIGIT_8("0x38"),
    DIGIT_9("0x39"),

    SEMICOLON("0x3B"),
    COLON("0x3A"),

    // This is a "<"
    LESS("0x3C"),
    EQUALS("0x3D"),

    // This is a ">"
    GREATER("0x3E"),

    // This is a ?
    QUESTION("0x3F"),

    // This is a @
    AT("0x40"),

    // This is a [
    LEFTBRACKET("0x5B"),

    // This is a \
    BACKSLASH("0x5C"),

    // This is a ]
    RIGHTBRACKET("0x5D"),

    UNDERSCORE("0x5F"),

    // This is a `
    //Grave Accent
    BACKQUOTE("0x60"),

    // This is a a
    A("0x61"),

    // This is a b
    B("0x62"),

    // This is a c
    C("0x63"),

    // This is a d
    D("0x64"),

    // This is a e
    E("0x65"),

    // This is a f
    F("0x66"),

    // This is a g
    G("0x67"),

    // This is a h
    H("0x68"),

    // This is a i
    I("0x69"),

    // This is a j
    J("0x6A"),

    // This is a k
    K("0x6B"),

    // This is a l
    L("0x6C"),

    // This is a m
    M("0x6D"),

    // This is a n
    N("0x6E"),

    // This is a o
    O("0x6F"),

    // This is a p
    P("0x70"),

    // This is a q
    Q("0x71"),

    // This is a r
    R("0x72"),

    // This is a s
    S("0x73"),

    // This is a t
    T("0x74"),

    // This is a u
    U("0x75"),

    // This is a v
    V("0x76"),

    // This is a w
    W("0x77"),

    // This is a x
    X("0x78"),

    // This is a y
    Y("0x79"),

    // This is a z
    Z("0x7A"),

    CAPSLOCK("0x40000039"),

    F1("0x4000003A"),
    F2("0x4000003B"),
    F3("0x4000003C"),
    F4("0x4000003D"),
    F5("0x4000003E"),
    F6("0x4000003F"),
    F7("0x40000040"),
    F8("0x40000041"),
    F9("0x40000042"),
    F10("0x40000043"),
    F11("0x40000044"),
    F12("0x40000045"),

    PRINTSCREEN("0x40000046"),
    SCROLLLOCK("0x40000047"),
    PAUSE("0x40000048"),
    INSERT("0x40000049"),

    HOME("0x4000004A"),

    PAGEUP("0x4000004B"),

    DELETE("0x7F"),

    END("0x4000004D"),
    PAGEDOWN("0x4000004E"),

    RIGHT("0x4000004F"),
    LEFT("0x40000050"),
    UP("0x40000052"),
    DOWN("0x40000051"),


    NUMLOCK("0x40000053"),
    KP_DIVIDE("0x40000054"),
    KP_MULTIPLY("0x40000055"),
    KP_MINUS("0x40000056"),
    KP_PLUS("0x40000057"),
    KP_ENTER("0x40000058"),
    KP_1("0x40000059"),
    KP_2("0x4000005A"),
    KP_3("0x4000005B"),
    KP_4("0x4000005C"),
    KP_5("0x4000005D"),
    KP_6("0x4000005E"),
    KP_7("0x4000005F"),
    KP_8("0x40000060"),
    KP_9("0x40000061"),
    KP_0("0x40000062"),
    KP_PERIOD("0x40000063"),

    LCTRL("0x400000E0"),
    LSHIFT("0x400000E1"),
    LALT("0x400000E2"),

    RCTRL("0x400000E4"),
    RSHIFT("0x400000E5"),
    RALT("0x400000E6"),

    //Controller
    GAMEPAD_A("A___"),
    /**
     * Controller codes are padded with underscores to four characters, for example "A___" and
     * "LB__".
     */
    GAMEPAD_B("B___"),
    GAMEPAD_X("X___"),
    GAMEPAD_Y("Y___"),
    GAMEPAD_LB("LB__"),
    GAMEPAD_RB("RB__"),
    GAMEPAD_LT("LT__"),
    GAMEPAD_RT("RT__"),
    GAMEPAD_L3("L3__"),
    GAMEPAD_R3("R3__"),
    GAMEPAD_UP("UP__"),
    GAMEPAD_DOWN("DOWN"),
    GAMEPAD_LEFT("LEFT"),
    GAMEPAD_RIGHT("RGHT"),
    GAMEPAD_START("STRT"),
    GAMEPAD_SELECT("SLCT"),
    GAMEPAD_BACK("BACK"),
    GAMEPAD_LEFT_STICK_UP("UP_L"),
    GAMEPAD_LEFT_STICK_DOWN("DN_L"),
    GAMEPAD_LEFT_STICK_LEFT("LF_L"),
    GAMEPAD_LEFT_STICK_RIGHT("RG_L"),
    GAMEPAD_RIGHT_STICK_UP("UP_R"),
    GAMEPAD_RIGHT_STICK_DOWN("DN_R"),
    GAMEPAD_RIGHT_STICK_LEFT("LF_R"),
    GAMEPAD_RIGHT_STICK_RIGHT("RG_R"),
    GAMEPAD_LEFT_STICK_AXIS_X("LT_X"),
    GAMEPAD_LEFT_STICK_AXIS_Y("LT_Y"),
    GAMEPAD_LEFT_STICK_AXIS_Z("LT_Z"),
    GAMEPAD_RIGHT_STICK_AXIS_X("RT_X"),
    GAMEPAD_RIGHT_STICK_AXIS_Y("RT_Y"),
    GAMEPAD_RIGHT_STICK_AXIS_Z("RT_Z"),

    //Remote
    //Generic
    REMOTE_UP("R_UP__"),
    /**
     * Generic remote codes are six characters, with an "R_" prefix and underscore padding.
     */
    REMOTE_DOWN("R_DOWN"),
    REMOTE_LEFT("R_LEFT"),
    REMOTE_RIGHT("R_RGHT"),
    REMOTE_OK("R_OK__"),
    REMOTE_RETURN("R_BACK"),
    REMOTE_HOME("R_HOME"),
    REMOTE_EXIT("R_EXIT"),
    REMOTE_MENU("R_MENU"),
    REMOTE_PLAY("R_PLAY"),
    REMOTE_FORWARD("R_FSFW"),
    REMOTE_REWIND("R_REWI"),
    REMOTE_0("R_0___"),
    REMOTE_1("R_1___"),
    REMOTE_2("R_2___"),
    REMOTE_3("R_3___"),
    REMOTE_4("R_4___"),
    REMOTE_5("R_5___"),
    REMOTE_6("R_6___"),
    REMOTE_7("R_7___"),
    REMOTE_8("R_8___"),
    REMOTE_9("R_9___"),

    //Amazon Remote
    REMOTE_AMAZ_UP("RA_UP__"),
    /**
     * Amazon remote codes use an "RA_" prefix and are seven characters, so they never collide with
     * the generic remote codes.
     */
    REMOTE_AMAZ_DOWN("RA_DOWN"),
    REMOTE_AMAZ_LEFT("RA_LEFT"),
    REMOTE_AMAZ_RIGHT("RA_RGHT"),
    REMOTE_AMAZ_OK("RA_OK__"),
    REMOTE_AMAZ_RETURN("RA_BACK"),
    REMOTE_AMAZ_HOME("RA_HOME"),
    REMOTE_AMAZ_EXIT("RA_EXIT"),
    REMOTE_AMAZ_MENU("RA_MENU"),
    REMOTE_AMAZ_PLAY("RA_PLAY"),
    REMOTE_AMAZ_FORWARD("RA_FSFW"),
    REMOTE_AMAZ_REWIND("RA_REWI"),
    REMOTE_AMAZ_0("RA_0___"),
    REMOTE_AMAZ_1("RA_1___"),
    REMOTE_AMAZ_2("RA_2___"),
    REMOTE_AMAZ_3("RA_3___"),
    REMOTE_AMAZ_4("RA_4___"),
    REMOTE_AMAZ_5("RA_5___"),
    REMOTE_AMAZ_6("RA_6___"),
    REMOTE_AMAZ_7("RA_7___"),
    REMOTE_AMAZ_8("RA_8___"),
    REMOTE_AMAZ_9("RA_9___"),

    //Mouse
    MOUSE_UNKNOWN("0"),
    MOUSE_LEFT_CLICK("M1"),
    MOUSE_RIGHT_CLICK("M2"),
    MOUSE_WHEEL_CLICK("M3"),
    MOUSE_WHEEL("MW"),
    MOUSE_AXIS_X(""),
    MOUSE_AXIS_Y(""),
    MOUSE_AXIS_REF_X("xpos:"),
    MOUSE_AXIS_REF_Y("ypos:"),
    MOUSE_AXIS_REF_X_GENERIC("xref:"),
    MOUSE_AXIS_REF_Y_GENERIC("yref:"),

    EXIT("exit|0"),
    PING("ping;");

    private static final boolean USE_REVERSE_MAP = true;
    private static Map<String, ServerKeyCode> mReverseMap;

    /**
     * keycodeOf reads this field, so each constant needs its own value for reverse lookup to be
     * exact.
     */
    public String code;

    ServerKeyCode(String code) {
        this.code = code;
    }

    /**
     * Lookup is an exact, case-sensitive match on the code string, so "0x0d" does not find RETURN.
     * An unknown or null code returns null, never UNKNOWN.
     */
    public static ServerKeyCode keycodeOf(String code) {
        // Built lazily on first lookup
        if (mReverseMap == null) {
            // The map is filled on the first call and not rebuilt later, so it keeps each code as
            // it was at that moment.
            mReverseMap = new HashMap<>(values().length);
            // Where two constants share a code, the one declared later wins. MOUSE_AXIS_X and
            // MOUSE_AXIS_Y both use an empty code, so that lookup yields MOUSE_AXIS_Y.
            for (ServerKeyCode keyCode : values())
                mReverseMap.put(keyCode.code, keyCode);
        }

        return mReverseMap.get(code);
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // This returns the wire code, not the constant name, so string concatenation sends the
        // code. Enum.valueOf still expects the name.
        return code;
    }

}
