/*
 * Translates Android key codes into ServerKeyCode constants for one input source at a time:
 * keyboard, gamepad, remote or any. The static maps are filled once during class initialization
 * from three builder methods, each of which returns a fresh map. getFromKeyCode picks a map by the
 * source value and looks the key up, giving null when the key is absent. The any-source map merges
 * keyboard, remote and gamepad entries in that order, so later groups win on shared key codes. The
 * alternate remote map is used only for the remote source when the amazon flag is set.
 */
package com.syvavel.controller.gamecontroller;

import android.view.KeyEvent;

import java.util.HashMap;

public final class VirtualKeyMapping {
    /**
     * These are the source selectors read by getFromKeyCode; any other int falls through to the
     * same lookup as USE_ANY.
     */
    public static final int USE_KEYBOARD = 0;
    public static final int USE_GAMEPAD  = 1;
    public static final int USE_REMOTE  = 2;
    public static final int USE_ANY      = 3;

    /**
     * putAll order decides conflicts: keyboard first, then remote, then gamepad. So KEYCODE_0 ends
     * as REMOTE_0, overwriting DIGIT_0; KEYCODE_DPAD_UP ends as GAMEPAD_UP, KEYCODE_BACK as
     * GAMEPAD_BACK and KEYCODE_MENU as GAMEPAD_START. Keyboard-only keys such as KEYCODE_A keep A.
     * No mRemoteMappingAmazon entries are merged in.
     */
    private static final HashMap<Integer, ServerKeyCode> mAnyMapping = new HashMap<Integer, ServerKeyCode>(){{
        putAll(getKeyboard());
        putAll(getRemote());
        putAll(getGamePad());
    }};

    /**
     * Each builder call returns a new map, so this copy and the one merged into mAnyMapping are
     * separate objects. Static fields initialize in textual order, but the builders read none of
     * this class's static fields, so the declaration order of these maps does not affect their
     * contents.
     */
    private static final HashMap<Integer, ServerKeyCode> mKeyboardMapping = new HashMap<Integer, ServerKeyCode>(){{
    putAll(getKeyboard());
}};

    private static final HashMap<Integer, ServerKeyCode> mRemoteMapping = new HashMap<Integer, ServerKeyCode>(){{
    putAll(getRemote());
}};

    private static final HashMap<Integer, ServerKeyCode> mGamepadMapping = new HashMap<Integer, ServerKeyCode>(){{
        putAll(getGamePad());
    }};

    /**
     * Holds the same key codes as getRemote minus KEYCODE_INFO, mapped to the REMOTE_AMAZ_ codes.
     * With amazon set, KEYCODE_INFO therefore returns null instead of REMOTE_MENU.
     */
    private static final HashMap<Integer, ServerKeyCode> mRemoteMappingAmazon = new HashMap<Integer, ServerKeyCode>(){{
        put(KeyEvent.KEYCODE_0, ServerKeyCode.REMOTE_AMAZ_0);
        put(KeyEvent.KEYCODE_1, ServerKeyCode.REMOTE_AMAZ_1);
        put(KeyEvent.KEYCODE_2, ServerKeyCode.REMOTE_AMAZ_2);
        put(KeyEvent.KEYCODE_3, ServerKeyCode.REMOTE_AMAZ_3);
        put(KeyEvent.KEYCODE_4, ServerKeyCode.REMOTE_AMAZ_4);
        put(KeyEvent.KEYCODE_5, ServerKeyCode.REMOTE_AMAZ_5);
        put(KeyEvent.KEYCODE_6, ServerKeyCode.REMOTE_AMAZ_6);
        put(KeyEvent.KEYCODE_7, ServerKeyCode.REMOTE_AMAZ_7);
        put(KeyEvent.KEYCODE_8, ServerKeyCode.REMOTE_AMAZ_8);
        put(KeyEvent.KEYCODE_9, ServerKeyCode.REMOTE_AMAZ_9);

        put(KeyEvent.KEYCODE_MENU       ,ServerKeyCode.REMOTE_AMAZ_MENU);
        put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ,ServerKeyCode.REMOTE_AMAZ_PLAY);
        put(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ,ServerKeyCode.REMOTE_AMAZ_FORWARD);
        put(KeyEvent.KEYCODE_MEDIA_REWIND ,ServerKeyCode.REMOTE_AMAZ_REWIND);
        put(KeyEvent.KEYCODE_BACK,ServerKeyCode.REMOTE_AMAZ_RETURN);
        put(KeyEvent.KEYCODE_DPAD_CENTER,ServerKeyCode.REMOTE_AMAZ_OK);
        put(KeyEvent.KEYCODE_DPAD_RIGHT,ServerKeyCode.REMOTE_AMAZ_RIGHT);
        put(KeyEvent.KEYCODE_DPAD_LEFT,ServerKeyCode.REMOTE_AMAZ_LEFT);
        put(KeyEvent.KEYCODE_DPAD_DOWN,ServerKeyCode.REMOTE_AMAZ_DOWN);
        put(KeyEvent.KEYCODE_DPAD_UP,ServerKeyCode.REMOTE_AMAZ_UP);

    }};

    /**
     * Builds a new map on every call, filled by the anonymous subclass's instance initializer, so
     * a caller may change the result without touching the static maps.
     */
    protected static HashMap<Integer, ServerKeyCode> getKeyboard(){
        return new HashMap<Integer, ServerKeyCode>(){{
            // KEYCODE_UNKNOWN has its own entry, so it yields UNKNOWN rather than the null that
            // unlisted codes give.
            put(KeyEvent.KEYCODE_UNKNOWN, ServerKeyCode.UNKNOWN);
            put(KeyEvent.KEYCODE_ENTER, ServerKeyCode.RETURN);
            put(KeyEvent.KEYCODE_ESCAPE, ServerKeyCode.ESCAPE);
            // Android's KEYCODE_DEL is the backspace key. The forward-delete key is
            // KEYCODE_FORWARD_DEL, mapped to DELETE further down.
            put(KeyEvent.KEYCODE_DEL, ServerKeyCode.BACKSPACE);
            put(KeyEvent.KEYCODE_TAB, ServerKeyCode.TAB);
            put(KeyEvent.KEYCODE_SPACE, ServerKeyCode.SPACE);
            put(KeyEvent.KEYCODE_POUND, ServerKeyCode.HASH);
            put(KeyEvent.KEYCODE_APOSTROPHE, ServerKeyCode.QUOTE);
            put(KeyEvent.KEYCODE_0, ServerKeyCode.DIGIT_0);
            put(KeyEvent.KEYCODE_1, ServerKeyCode.DIGIT_1);
            put(KeyEvent.KEYCODE_2, ServerKeyCode.DIGIT_2);
            put(KeyEvent.KEYCODE_3, ServerKeyCode.DIGIT_3);
            put(KeyEvent.KEYCODE_4, ServerKeyCode.DIGIT_4);
            put(KeyEvent.KEYCODE_5, ServerKeyCode.DIGIT_5);
            put(KeyEvent.KEYCODE_6, ServerKeyCode.DIGIT_6);
            put(KeyEvent.KEYCODE_7, ServerKeyCode.DIGIT_7);
            put(KeyEvent.KEYCODE_8, ServerKeyCode.DIGIT_8);
            put(KeyEvent.KEYCODE_9, ServerKeyCode.DIGIT_9);
            put(KeyEvent.KEYCODE_SEMICOLON, ServerKeyCode.SEMICOLON);
            put(KeyEvent.KEYCODE_EQUALS, ServerKeyCode.EQUALS);
            put(KeyEvent.KEYCODE_LEFT_BRACKET, ServerKeyCode.LEFTBRACKET);
            put(KeyEvent.KEYCODE_BACKSLASH, ServerKeyCode.BACKSLASH);
            put(KeyEvent.KEYCODE_RIGHT_BRACKET, ServerKeyCode.RIGHTBRACKET);
            put(KeyEvent.KEYCODE_GRAVE, ServerKeyCode.BACKQUOTE);
            put(KeyEvent.KEYCODE_A, ServerKeyCode.A);
            put(KeyEvent.KEYCODE_B, ServerKeyCode.B);
            put(KeyEvent.KEYCODE_C, ServerKeyCode.C);
            put(KeyEvent.KEYCODE_D, ServerKeyCode.D);
            put(KeyEvent.KEYCODE_E, ServerKeyCode.E);
            put(KeyEvent.KEYCODE_F, ServerKeyCode.F);
            put(KeyEvent.KEYCODE_G, ServerKeyCode.G);
            put(KeyEvent.KEYCODE_H, ServerKeyCode.H);
            put(KeyEvent.KEYCODE_I, ServerKeyCode.I);
            put(KeyEvent.KEYCODE_J, ServerKeyCode.J);
            put(KeyEvent.KEYCODE_K, ServerKeyCode.K);
            put(KeyEvent.KEYCODE_L, ServerKeyCode.L);
            put(KeyEvent.KEYCODE_M, ServerKeyCode.M);
            put(KeyEvent.KEYCODE_N, ServerKeyCode.N);
            put(KeyEvent.KEYCODE_O, ServerKeyCode.O);
            put(KeyEvent.KEYCODE_P, ServerKeyCode.P);
            put(KeyEvent.KEYCODE_Q, ServerKeyCode.Q);
            put(KeyEvent.KEYCODE_R, ServerKeyCode.R);
            put(KeyEvent.KEYCODE_S, ServerKeyCode.S);
            put(KeyEvent.KEYCODE_T, ServerKeyCode.T);
            put(KeyEvent.KEYCODE_U, ServerKeyCode.U);
            put(KeyEvent.KEYCODE_V, ServerKeyCode.V);
            put(KeyEvent.KEYCODE_W, ServerKeyCode.W);
            put(KeyEvent.KEYCODE_X, ServerKeyCode.X);
            put(KeyEvent.KEYCODE_Y, ServerKeyCode.Y);
            put(KeyEvent.KEYCODE_Z, ServerKeyCode.Z);
            put(KeyEvent.KEYCODE_CAPS_LOCK, ServerKeyCode.CAPSLOCK);
            put(KeyEvent.KEYCODE_F1, ServerKeyCode.F1);
            put(KeyEvent.KEYCODE_F2, ServerKeyCode.F2);
            put(KeyEvent.KEYCODE_F3, ServerKeyCode.F3);
            put(KeyEvent.KEYCODE_F4, ServerKeyCode.F4);
            put(KeyEvent.KEYCODE_F5, ServerKeyCode.F5);
            put(KeyEvent.KEYCODE_F6, ServerKeyCode.F6);
            put(KeyEvent.KEYCODE_F7, ServerKeyCode.F7);
            put(KeyEvent.KEYCODE_F8, ServerKeyCode.F8);
            put(KeyEvent.KEYCODE_F9, ServerKeyCode.F9);
            put(KeyEvent.KEYCODE_F10, ServerKeyCode.F10);
            put(KeyEvent.KEYCODE_F11, ServerKeyCode.F11);
            put(KeyEvent.KEYCODE_F12, ServerKeyCode.F12);
            put(KeyEvent.KEYCODE_SYSRQ, ServerKeyCode.PRINTSCREEN);
            put(KeyEvent.KEYCODE_SCROLL_LOCK, ServerKeyCode.SCROLLLOCK);
            put(KeyEvent.KEYCODE_BREAK, ServerKeyCode.PAUSE);
            put(KeyEvent.KEYCODE_INSERT, ServerKeyCode.INSERT);
            put(KeyEvent.KEYCODE_MOVE_HOME, ServerKeyCode.HOME);
            put(KeyEvent.KEYCODE_PAGE_UP, ServerKeyCode.PAGEUP);
            put(KeyEvent.KEYCODE_FORWARD_DEL, ServerKeyCode.DELETE);
            put(KeyEvent.KEYCODE_MOVE_END, ServerKeyCode.END);
            put(KeyEvent.KEYCODE_PAGE_DOWN, ServerKeyCode.PAGEDOWN);
            // In the keyboard map the D-pad codes give the arrow-key constants. The remote and
            // gamepad maps give their own constants for the same codes.
            put(KeyEvent.KEYCODE_DPAD_RIGHT, ServerKeyCode.RIGHT);
            put(KeyEvent.KEYCODE_DPAD_LEFT, ServerKeyCode.LEFT);
            put(KeyEvent.KEYCODE_DPAD_DOWN, ServerKeyCode.DOWN);
            put(KeyEvent.KEYCODE_DPAD_UP, ServerKeyCode.UP);
            
            put(KeyEvent.KEYCODE_NUM_LOCK, ServerKeyCode.NUMLOCK);
            put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, ServerKeyCode.KP_DIVIDE);
            put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, ServerKeyCode.KP_MULTIPLY);
            put(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, ServerKeyCode.KP_MINUS);
            put(KeyEvent.KEYCODE_NUMPAD_ADD, ServerKeyCode.KP_PLUS);
            put(KeyEvent.KEYCODE_NUMPAD_ENTER, ServerKeyCode.KP_ENTER);
            put(KeyEvent.KEYCODE_NUMPAD_1, ServerKeyCode.KP_1);
            put(KeyEvent.KEYCODE_NUMPAD_2, ServerKeyCode.KP_2);
            put(KeyEvent.KEYCODE_NUMPAD_3, ServerKeyCode.KP_3);
            put(KeyEvent.KEYCODE_NUMPAD_4, ServerKeyCode.KP_4);
            put(KeyEvent.KEYCODE_NUMPAD_5, ServerKeyCode.KP_5);
            put(KeyEvent.KEYCODE_NUMPAD_6, ServerKeyCode.KP_6);
            put(KeyEvent.KEYCODE_NUMPAD_7, ServerKeyCode.KP_7);
            put(KeyEvent.KEYCODE_NUMPAD_8, ServerKeyCode.KP_8);
            put(KeyEvent.KEYCODE_NUMPAD_9, ServerKeyCode.KP_9);
            put(KeyEvent.KEYCODE_NUMPAD_0, ServerKeyCode.KP_0);
            put(KeyEvent.KEYCODE_NUMPAD_DOT, ServerKeyCode.KP_PERIOD);

            put(KeyEvent.KEYCODE_CTRL_LEFT, ServerKeyCode.LCTRL);
            put(KeyEvent.KEYCODE_SHIFT_LEFT, ServerKeyCode.LSHIFT);
            put(KeyEvent.KEYCODE_ALT_LEFT, ServerKeyCode.LALT);
            put(KeyEvent.KEYCODE_CTRL_RIGHT, ServerKeyCode.RCTRL);
            put(KeyEvent.KEYCODE_SHIFT_RIGHT, ServerKeyCode.RSHIFT);
            put(KeyEvent.KEYCODE_ALT_RIGHT, ServerKeyCode.RALT);
        }};
    }

    private static HashMap<Integer, ServerKeyCode> getRemote(){
        return new HashMap<Integer, ServerKeyCode>(){{

            put(KeyEvent.KEYCODE_0, ServerKeyCode.REMOTE_0);
            put(KeyEvent.KEYCODE_1, ServerKeyCode.REMOTE_1);
            put(KeyEvent.KEYCODE_2, ServerKeyCode.REMOTE_2);
            put(KeyEvent.KEYCODE_3, ServerKeyCode.REMOTE_3);
            put(KeyEvent.KEYCODE_4, ServerKeyCode.REMOTE_4);
            put(KeyEvent.KEYCODE_5, ServerKeyCode.REMOTE_5);
            put(KeyEvent.KEYCODE_6, ServerKeyCode.REMOTE_6);
            put(KeyEvent.KEYCODE_7, ServerKeyCode.REMOTE_7);
            put(KeyEvent.KEYCODE_8, ServerKeyCode.REMOTE_8);
            put(KeyEvent.KEYCODE_9, ServerKeyCode.REMOTE_9);
            // KEYCODE_MENU and KEYCODE_INFO both give REMOTE_MENU, so the returned constant alone
            // does not show which of the two keys was pressed.
            put(KeyEvent.KEYCODE_MENU       ,ServerKeyCode.REMOTE_MENU);
            put(KeyEvent.KEYCODE_INFO       ,ServerKeyCode.REMOTE_MENU);
            put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ,ServerKeyCode.REMOTE_PLAY);
            put(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ,ServerKeyCode.REMOTE_FORWARD);
            put(KeyEvent.KEYCODE_MEDIA_REWIND ,ServerKeyCode.REMOTE_REWIND);
            put(KeyEvent.KEYCODE_BACK,ServerKeyCode.REMOTE_RETURN);
            put(KeyEvent.KEYCODE_DPAD_CENTER,ServerKeyCode.REMOTE_OK);
            put(KeyEvent.KEYCODE_DPAD_RIGHT,ServerKeyCode.REMOTE_RIGHT);
            put(KeyEvent.KEYCODE_DPAD_LEFT,ServerKeyCode.REMOTE_LEFT);
            put(KeyEvent.KEYCODE_DPAD_DOWN,ServerKeyCode.REMOTE_DOWN);
            put(KeyEvent.KEYCODE_DPAD_UP,ServerKeyCode.REMOTE_UP);
        }};
    }

    private static HashMap<Integer, ServerKeyCode> getGamePad(){
        return new HashMap<Integer, ServerKeyCode>(){{
            put(KeyEvent.KEYCODE_BUTTON_A, ServerKeyCode.GAMEPAD_A);
            put(KeyEvent.KEYCODE_BUTTON_B, ServerKeyCode.GAMEPAD_B);
            put(KeyEvent.KEYCODE_BUTTON_X, ServerKeyCode.GAMEPAD_X);
            put(KeyEvent.KEYCODE_BUTTON_Y, ServerKeyCode.GAMEPAD_Y);

            put(KeyEvent.KEYCODE_BUTTON_L1, ServerKeyCode.GAMEPAD_LB);
            put(KeyEvent.KEYCODE_BUTTON_L2, ServerKeyCode.GAMEPAD_LT);
            put(KeyEvent.KEYCODE_BUTTON_R1, ServerKeyCode.GAMEPAD_RB);
            put(KeyEvent.KEYCODE_BUTTON_R2, ServerKeyCode.GAMEPAD_RT);

            put(KeyEvent.KEYCODE_BUTTON_THUMBL, ServerKeyCode.GAMEPAD_L3);
            put(KeyEvent.KEYCODE_BUTTON_THUMBR, ServerKeyCode.GAMEPAD_R3);

            // Two Android codes map to one constant here. KEYCODE_BACK and KEYCODE_BUTTON_SELECT
            // both give GAMEPAD_BACK, and KEYCODE_MENU and KEYCODE_BUTTON_START both give
            // GAMEPAD_START.
            put(KeyEvent.KEYCODE_BACK,ServerKeyCode.GAMEPAD_BACK);

            put(KeyEvent.KEYCODE_BUTTON_SELECT, ServerKeyCode.GAMEPAD_BACK);

            put(KeyEvent.KEYCODE_MENU, ServerKeyCode.GAMEPAD_START);

            put(KeyEvent.KEYCODE_BUTTON_START, ServerKeyCode.GAMEPAD_START);

            put(KeyEvent.KEYCODE_DPAD_RIGHT,ServerKeyCode.GAMEPAD_RIGHT);
            put(KeyEvent.KEYCODE_DPAD_LEFT,ServerKeyCode.GAMEPAD_LEFT);
            put(KeyEvent.KEYCODE_DPAD_DOWN,ServerKeyCode.GAMEPAD_DOWN);
            put(KeyEvent.KEYCODE_DPAD_UP,ServerKeyCode.GAMEPAD_UP);
        }};
    }

    /**
     * Picks the map for source and returns its entry, boxing the int key to Integer for the
     * lookup. A code with no entry returns null. The amazon flag is read only when source is
     * USE_REMOTE.
     */
    public static ServerKeyCode getFromKeyCode(int keyCode, int source, boolean amazon) {

        switch (source) {
            case USE_KEYBOARD:
                return mKeyboardMapping.get(keyCode);
            case USE_GAMEPAD:
                return mGamepadMapping.get(keyCode);
            // For example, with source USE_REMOTE and KEYCODE_BACK, amazon true gives
            // REMOTE_AMAZ_RETURN and amazon false gives REMOTE_RETURN.
            case USE_REMOTE:
                if (amazon)
                    return mRemoteMappingAmazon.get(keyCode);
                else
                    return mRemoteMapping.get(keyCode);
            // default sits above case USE_ANY with no return between them, so an unlisted source
            // such as 7 or -1 falls into the any-source lookup.
            default:
            case USE_ANY:
                return mAnyMapping.get(keyCode);
        }
    }
}
