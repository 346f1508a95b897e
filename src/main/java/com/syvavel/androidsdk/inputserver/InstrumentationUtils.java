/*
 * Parses a text line of commands into key events sent through an Instrumentation. A static table,
 * built once, maps server keys back to Android key codes. Plain key commands become one down or up
 * event each. Stick axis commands update caller-owned four-slot arrays and send d-pad events only
 * when a direction changes. The caller keeps those arrays across lines, so a stick that stays held
 * is not pressed again.
 */
package com.syvavel.androidsdk.inputserver;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.controller.gamecontroller.VirtualKeyMapping;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns a LAN client's line, made of the ';'-terminated commands the streaming server gets, into
 * key events injected into this device.
 */
public final class InstrumentationUtils {
    private static final String TAG = "InstrumentationUtils";

    /** A stick axis at or past this value presses a d-pad key, as Sender does for the server. */
    private static final float STICK_DOWN_THRESHOLD = 0.75f;

    /** The d-pad keys in the order of the axis state arrays: up, down, left, right. */
    private static final int[] DPAD_KEYS = { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT };

    /** VirtualKeyMapping read backwards: the first Android key found for each server key. */
    private static final Map<ServerKeyCode, Integer> ANDROID_KEYS = new EnumMap<>(ServerKeyCode.class);

    static {
        // Walks every source from USE_KEYBOARD to USE_REMOTE and every Android key code. Because
        // putIfAbsent keeps the first hit, the lower source wins, then the lower key code, when
        // several Android keys map to one server key.
        for (int source = VirtualKeyMapping.USE_KEYBOARD; source <= VirtualKeyMapping.USE_REMOTE; source++) {
            for (int keyCode = 0; keyCode <= KeyEvent.getMaxKeyCode(); keyCode++) {
                ServerKeyCode key = VirtualKeyMapping.getFromKeyCode(keyCode, source, false);
                if (key != null) ANDROID_KEYS.putIfAbsent(key, keyCode);
            }
        }
    }

    private InstrumentationUtils() {
    }

    /**
     * Injects the key events of each command of line: "code|0" presses and "code|1" releases the
     * key, "AIO~code|0~code|1~" carries several, and a stick axis ("LT_X|0.9") crossing the
     * threshold presses or releases the d-pad key of its direction when that stick acts as a d-pad.
     * leftAxis and rightAxis hold each stick's last up, down, left and right state.
     */
    public static void handleCommand(Instrumentation instrumentation, String line, boolean[] leftAxis,
                                     boolean[] rightAxis, boolean leftStickAsDpad, boolean rightStickAsDpad) {
        // Turning '~' into ';' makes each part of an AIO group its own command: "AIO~c|0~d|1~"
        // splits into "AIO", "c|0" and "d|1", and "AIO" is skipped for having no bar. Empty pieces
        // are skipped the same way.
        for (String command : line.replace('~', ';').split(";")) {
            int bar = command.indexOf('|');
            if (bar < 0) continue;
            // If keycodeOf yields null, the key matches no axis and EnumMap.containsKey returns
            // false for it, so the command is ignored.
            ServerKeyCode key = ServerKeyCode.keycodeOf(command.substring(0, bar));
            String value = command.substring(bar + 1);
            try {
                if (key == ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_X || key == ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Y) {
                    // The Y axis drives slots 0 and 1 (up, down) and the X axis drives slots 2 and
                    // 3 (left, right). When the stick is not used as a d-pad, the value is not
                    // even parsed.
                    if (leftStickAsDpad) moveStick(instrumentation, leftAxis, key == ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Y ? 0 : 2, Float.parseFloat(value));
                } else if (key == ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_X || key == ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Y) {
                    if (rightStickAsDpad) moveStick(instrumentation, rightAxis, key == ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Y ? 0 : 2, Float.parseFloat(value));
                } else if (ANDROID_KEYS.containsKey(key)) {
                    // The value "0" presses the key; any other value, such as "1", releases it.
                    sendKey(instrumentation, ANDROID_KEYS.get(key), "0".equals(value));
                }
            } catch (NumberFormatException e) {
                // Only Float.parseFloat throws this, so a bad value drops just that command and
                // the loop goes on.
                Log.w(TAG, "Bad axis value in " + command);
            }
        }
    }

    /** negative is the index of the direction a negative value points to (up or left); the next is its opposite. */
    private static void moveStick(Instrumentation instrumentation, boolean[] state, int negative, float value) {
        // For example, -0.9 on Y presses up (slot 0) and releases down (slot 1), and 0.3 releases
        // both. Exactly -0.75 or 0.75 counts as pressed.
        setDpad(instrumentation, state, negative, value <= -STICK_DOWN_THRESHOLD);
        setDpad(instrumentation, state, negative + 1, value >= STICK_DOWN_THRESHOLD);
    }

    private static void setDpad(Instrumentation instrumentation, boolean[] state, int direction, boolean down) {
        // An event is sent only on a change, so repeated values in the same band send no repeated
        // presses or releases.
        if (state[direction] == down) return;
        state[direction] = down;
        sendKey(instrumentation, DPAD_KEYS[direction], down);
    }

    private static void sendKey(Instrumentation instrumentation, int keyCode, boolean down) {
        // sendKeySync waits until the event is handled and must not be called on the main thread.
        instrumentation.sendKeySync(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
    }
}
