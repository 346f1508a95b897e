/*
 * Defines the input identifiers the controller sends to the server, each paired with the text code
 * that goes on the wire: keyboard keys, gamepad buttons, stick directions and axes, two prefixed
 * families of remote buttons, and mouse actions. toString and getCode both return that text.
 * keycodeOf maps text back to a constant through a static table that stays null until its first
 * call. The nested KeyCodeSender interface declares the send operations, which take these
 * constants or raw Android key and motion values, and holds shared command strings.
 */
package com.syvavel.controller.gamecontroller;

import android.view.MotionEvent;

import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.EventTouch;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Each constant carries the string code sent to the server. Codes are not unique: MOUSE_AXIS_X and
 * MOUSE_AXIS_Y share the empty string.
 */
public enum ServerKeyCode {
    /**
     * Keyboard codes are hexadecimal text sent as written, so RETURN carries the six-character
     * string "0x0D"; nothing in this enum parses them to numbers.
     */
    UNKNOWN("0x00"),
    RETURN("0x0D"),
    ESCAPE("0x1B"),
    BACKSPACE("0x08"),
    TAB("0x09"),
    SPACE("0x20"),
    EXCLAIM("0x21"),
    QUOTEDBL("0x22"),
    HASH("0x23"),
    QUOTE("0x27"),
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
    LESS("0x3C"),
    EQUALS("0x3D"),
    GREATER("0x3E"),
    QUESTION("0x3F"),
    AT("0x40"),
    LEFTBRACKET("0x5B"),
    BACKSLASH("0x5C"),
    RIGHTBRACKET("0x5D"),
    UNDERSCORE("0x5F"),
    BACKQUOTE("0x60"),
    A("0x61"),
    B("0x62"),
    C("0x63"),
    D("0x64"),
    E("0x65"),
    F("0x66"),
    G("0x67"),
    H("0x68"),
    I("0x69"),
    J("0x6A"),
    K("0x6B"),
    L("0x6C"),
    M("0x6D"),
    N("0x6E"),
    O("0x6F"),
    P("0x70"),
    Q("0x71"),
    R("0x72"),
    S("0x73"),
    T("0x74"),
    U("0x75"),
    V("0x76"),
    W("0x77"),
    X("0x78"),
    Y("0x79"),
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
    /**
     * UP is declared before DOWN although its code is numerically larger. ordinal(), values() and
     * EnumMap iteration follow declaration order, not code order, so moving constants changes
     * those results.
     */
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
    /**
     * Every gamepad button code here is four characters, with short names padded by underscores,
     * as in "A___" and "LB__".
     */
    GAMEPAD_A     ("A___"),
    GAMEPAD_B     ("B___"),
    GAMEPAD_X     ("X___"),
    GAMEPAD_Y     ("Y___"),
    GAMEPAD_LB    ("LB__"),
    GAMEPAD_RB    ("RB__"),
    GAMEPAD_LT    ("LT__"),
    GAMEPAD_RT    ("RT__"),
    GAMEPAD_L3    ("L3__"),
    GAMEPAD_R3    ("R3__"),
    GAMEPAD_UP    ("UP__"),
    GAMEPAD_DOWN  ("DOWN"),
    GAMEPAD_LEFT  ("LEFT"),
    GAMEPAD_RIGHT ("RGHT"),
    GAMEPAD_START ("STRT"),
    GAMEPAD_SELECT("SLCT"),
    GAMEPAD_BACK  ("BACK"),

    /**
     * Stick codes are four characters as well. "LT_X" differs from the trigger code "LT__" only in
     * its last character, so only an exact string match tells them apart.
     */
    GAMEPAD_LEFT_STICK_UP    ("UP_L"),
    GAMEPAD_LEFT_STICK_DOWN  ("DN_L"),
    GAMEPAD_LEFT_STICK_LEFT  ("LF_L"),
    GAMEPAD_LEFT_STICK_RIGHT ("RG_L"),
    GAMEPAD_RIGHT_STICK_UP    ("UP_R"),
    GAMEPAD_RIGHT_STICK_DOWN  ("DN_R"),
    GAMEPAD_RIGHT_STICK_LEFT  ("LF_R"),
    GAMEPAD_RIGHT_STICK_RIGHT ("RG_R"),
    GAMEPAD_LEFT_STICK_AXIS_X ("LT_X"),
    GAMEPAD_LEFT_STICK_AXIS_Y ("LT_Y"),
    GAMEPAD_LEFT_STICK_AXIS_Z ("LT_Z"),
    GAMEPAD_RIGHT_STICK_AXIS_X ("RT_X"),
    GAMEPAD_RIGHT_STICK_AXIS_Y ("RT_Y"),
    GAMEPAD_RIGHT_STICK_AXIS_Z ("RT_Z"),

    /**
     * Remote codes are six characters starting "R_". The REMOTE_AMAZ_ family below uses seven
     * characters starting "RA_", so the two families never share a code in keycodeOf.
     */
    REMOTE_UP     ("R_UP__"),
    REMOTE_DOWN   ("R_DOWN"),
    REMOTE_LEFT   ("R_LEFT"),
    REMOTE_RIGHT  ("R_RGHT"),
    REMOTE_OK     ("R_OK__"),
    REMOTE_RETURN ("R_BACK"),
    REMOTE_HOME   ("R_HOME"),
    REMOTE_EXIT   ("R_EXIT"),
    REMOTE_MENU   ("R_MENU"),
    REMOTE_PLAY   ("R_PLAY"),
    REMOTE_FORWARD("R_FSFW"),
    REMOTE_REWIND ("R_REWI"),
    REMOTE_0      ("R_0___"),
    REMOTE_1      ("R_1___"),
    REMOTE_2      ("R_2___"),
    REMOTE_3      ("R_3___"),
    REMOTE_4      ("R_4___"),
    REMOTE_5      ("R_5___"),
    REMOTE_6      ("R_6___"),
    REMOTE_7      ("R_7___"),
    REMOTE_8      ("R_8___"),
    REMOTE_9      ("R_9___"),

    REMOTE_AMAZ_UP     ("RA_UP__"),
    REMOTE_AMAZ_DOWN   ("RA_DOWN"),
    REMOTE_AMAZ_LEFT   ("RA_LEFT"),
    REMOTE_AMAZ_RIGHT  ("RA_RGHT"),
    REMOTE_AMAZ_OK     ("RA_OK__"),
    REMOTE_AMAZ_RETURN ("RA_BACK"),
    REMOTE_AMAZ_HOME   ("RA_HOME"),
    REMOTE_AMAZ_EXIT   ("RA_EXIT"),
    REMOTE_AMAZ_MENU   ("RA_MENU"),
    REMOTE_AMAZ_PLAY   ("RA_PLAY"),
    REMOTE_AMAZ_FORWARD("RA_FSFW"),
    REMOTE_AMAZ_REWIND ("RA_REWI"),
    REMOTE_AMAZ_0      ("RA_0___"),
    REMOTE_AMAZ_1      ("RA_1___"),
    REMOTE_AMAZ_2      ("RA_2___"),
    REMOTE_AMAZ_3      ("RA_3___"),
    REMOTE_AMAZ_4      ("RA_4___"),
    REMOTE_AMAZ_5      ("RA_5___"),
    REMOTE_AMAZ_6      ("RA_6___"),
    REMOTE_AMAZ_7      ("RA_7___"),
    REMOTE_AMAZ_8      ("RA_8___"),
    REMOTE_AMAZ_9      ("RA_9___"),

    /**
     * MOUSE_UNKNOWN's "0" differs from UNKNOWN's "0x00", so keycodeOf returns a different constant
     * for each.
     */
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
    MOUSE_AXIS_REF_Y_GENERIC("yref:");

    private static final boolean USE_REVERSE_MAP = true;
    /**
     * Holds the code-to-constant table; it is null until the first keycodeOf call fills it, and
     * every later call reuses it.
     */
    private static Map<String, ServerKeyCode> mReverseMap;
    public String code;

    ServerKeyCode(String code){
        this.code = code;
    }

    /**
     * Used to communicate with Server and send Inputs to server
     */
    public interface KeyCodeSender {
        /**
         * Each float travels with the constant passed beside it: keyX for x and keyY for y.
         * sendAndroidMotion takes raw int axis ids in those places instead.
         */
        boolean sendMotion(int requestId, ServerKeyCode keyX, float x, ServerKeyCode keyY, float y, int source);

        boolean sendAndroidMotion(int requestId, int axisX, float x, int axisY, float y, int source);

        void sendTouchScreenEvent(int requestId, EventTouch event);

        boolean sendMotion(int requestId, MotionEvent event);

        boolean sendUnicode(int requestId, String unicode, int source);

        /**
         * EnumMap iterates in declaration order, so any walk over pressedKeys sees keys in the
         * order of the constants above, not the order they were pressed.
         */
        boolean sendKeys(int requestId, EnumMap<ServerKeyCode,Boolean> pressedKeys, int source);

        boolean sendKey(int requestId, ServerKeyCode key, boolean isDown, int source);

        boolean sendAndroidKey(int requestId, int keyCode, boolean isDown, int source, boolean isAlphabetic);

        boolean sendInputCommand(int requestId, String command);

        /**
         * Interface fields are implicitly public static final. EXIT and PING are complete strings
         * ending in ';', while the rest are bare words with no terminator.
         */
        String EXIT = "exit|0;";
        String PING = "ping;";
        String SDL_CODE = "SDL_CODE";
        String FIN = "FIN";
        String MOV = "MOV";
        String INPUT = "INPUT";
        String GENERIC = "GENERIC";
        String GET_CONNECTED_GAMEPADS = "GET_CONNECTED_GAMEPADS";
    }

    /** Get virtual key code object from its string code, using lazy loading of the reverse map. */
    public static ServerKeyCode keycodeOf(String code) {
        // The map is built on the first call and reused after that. The loop follows declaration
        // order and put overwrites, so a shared code resolves to the last constant that declares
        // it: "" gives MOUSE_AXIS_Y, not MOUSE_AXIS_X.
        if (mReverseMap == null) {
            // values() returns a new array on each call. This length only sets the table's initial
            // capacity.
            int length = ServerKeyCode.values().length;
            mReverseMap = new HashMap<String, ServerKeyCode>(length);
            for (ServerKeyCode key: ServerKeyCode.values()) {
                mReverseMap.put(key.code, key);
            }
        }
        // A code that no constant declares, such as "0x2A" or "M4", gives null. A null argument
        // also gives null, because HashMap accepts a null key and none is stored.
        return mReverseMap.get(code);
    }

    @Override
    public String toString() {
        // String concatenation and String.valueOf therefore yield the wire code: "" + RETURN is
        // "0x0D", while name() still gives "RETURN". Enum.valueOf matches names only, so
        // valueOf("0x0D") throws and keycodeOf is the way back from a code.
        return code;
    }

    /** Get server key code */
    public String getCode() {
        return code;
    }


}
