/*
 * Base for virtual pad fragments: keeps the game, the component, server and display sizes and
 * theme colours, and turns pad input into key presses, releases and analog motion sent through a
 * GameControllerManager. Setters return this so they can be chained while building the fragment,
 * and setGameControllerManager must come before any send method, since each one calls the manager
 * directly. Digital input goes from a MotionEvent or touch state, through an Element's action
 * names or a KeyTouchMapper, to sendKeyCode; analog input goes straight to sendAndroidMotion.
 */
package com.syvavel.controller.virtualPad.onFocus.pads;

import android.app.Fragment;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.EventTouch;
import com.syvavel.player.R;

import java.util.List;

/**
 * Base fragment for virtual pads, forwarding input to the game controller manager.
 */
public abstract class PadFragment extends Fragment {
    public static final String TAG = "VirtualPad";

    protected Game mGame;
    /**
     * Server and display sizes default to 1280 by 720 until setServerSize or setDisplaySize
     * replace them.
     */
    protected int mWidthServer = 1280;
    protected int mHeightServer = 720;
    protected int mWidthDisplay = 1280;
    protected int mHeightDisplay = 720;
    public Component mComponent;

    /**
     * These hold colour resource ids from R.color, not resolved colour values.
     */
    private int pathColorLight = R.color.pathColorLight;
    private int backgroundColorLight = R.color.backgroundColorLight;
    private int pathColorDark = R.color.pathColorDark;
    private int backgroundColorDark = R.color.backgroundColorDark;
    public int activeColor = R.color.activeColor;

    /**
     * Both stay 0 until setTheme picks the light or dark pair.
     */
    public int backgroundColor;
    public int pathColor;
    public String mTheme;

    protected GameControllerManager gameControllerManager;


    private void setLayoutLight() {
        backgroundColor = backgroundColorLight;
        pathColor = pathColorLight;
    }

    private void setLayoutDark() {
        backgroundColor = backgroundColorDark;
        pathColor = pathColorDark;
    }

    public PadFragment setGameControllerManager(GameControllerManager gameControllerManager) {
        this.gameControllerManager = gameControllerManager;
        return this;
    }

    protected void sendTouchScreenEvent(int pointerId, EventTouch event) {
        // Touch-screen events skip key mapping and go to the manager unchanged, with their pointer
        // id.
        gameControllerManager.sendTouchScreenEvent(pointerId, event);
    }

    /**
     * Only the gesture's first finger down (ACTION_DOWN, a press) and its end (ACTION_UP or
     * ACTION_CANCEL, a release) are sent. A move, or another finger going down or up on the same
     * view, sends nothing, so the key stays held.
     */
    protected void sendEvent(int pointerId, Element element, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            sendEvent(pointerId, element, action);
    }

    protected void sendEvent(int pointerId, KeyTouchMapper keyTouchMapper, MotionEvent motionEvent) {
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            sendEvent(pointerId, keyTouchMapper, action);
    }

    protected void sendEvent(int pointerId, Element element, int touchState) {
        // Each action name is mapped through ServerKeyCode.keycodeOf and sent in list order with
        // the same pointer id and state; a null list sends nothing.
        List<String> actions = element.getAction();
        if (actions != null) {
            for (String action : actions) {
                sendKeyCode(pointerId, ServerKeyCode.keycodeOf(action), touchState);
            }
        }
    }

    protected void sendKeyCode(int pointerId, ServerKeyCode keyCode, int touchState) {
        // Only ACTION_DOWN counts as pressed; any other state, such as ACTION_UP or ACTION_CANCEL,
        // sends a release.
        if (touchState == MotionEvent.ACTION_DOWN) {
            gameControllerManager.sendKey(pointerId, keyCode, true, InputDevice.SOURCE_GAMEPAD);
        } else {
            gameControllerManager.sendKey(pointerId, keyCode, false, InputDevice.SOURCE_GAMEPAD);
        }
    }

    protected void sendEvent(int pointerId, KeyTouchMapper keyTouchMapper, int touchState) {
        // A mapper stands either for several keys, which are all sent in array order, or for a
        // single key.
        if (keyTouchMapper.isMultipleWindowsCode()) {
            ServerKeyCode[] keys = keyTouchMapper.getWindowsKeys();
            for (ServerKeyCode k : keys) {
                sendKeyCode(pointerId, k, touchState);
            }

        } else {
            sendKeyCode(pointerId, keyTouchMapper.getWindowsKey(), touchState);
        }
    }


    public void sendEvent(int pointerId, double offsetX, double offsetY, double width, double height, int orientation, MotionEvent motionEvent, KeyTouchMapper androidKey) {
        // The offsets are narrowed to float and sent as the values of the mapper's X and Y axes,
        // both tagged as gamepad input.
        gameControllerManager.sendAndroidMotion(pointerId, androidKey.getAndroidKeyX(), (float) offsetX, androidKey.getAndroidKeyY(), (float) offsetY, InputDevice.SOURCE_GAMEPAD);
    }

    public void sendEventJoystick(int pointerId, int androidKeyIdX, double movingValueX, int androidKeyIdY, double movingValueY) {
        // Sends two analog axes in one motion, each id paired with its value narrowed to float.
        gameControllerManager.sendAndroidMotion(pointerId, androidKeyIdX, (float) movingValueX, androidKeyIdY, (float) movingValueY, InputDevice.SOURCE_GAMEPAD);
    }

    public void sendEvent(int pointerId, double offsetX, double offsetY, int orientation, MotionEvent motionEvent, KeyTouchMapper androidKey) {
        gameControllerManager.sendAndroidMotion(pointerId, androidKey.getAndroidKeyX(), (float) offsetX, androidKey.getAndroidKeyY(), (float) offsetY, InputDevice.SOURCE_GAMEPAD);
    }


    public void sendTouch(int pointerId, KeyTouchMapper keyTouchMapper, int action) {
        // Actions other than down, up and cancel, such as moves, are dropped.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                sendEvent(pointerId, keyTouchMapper, MotionEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sendEvent(pointerId, keyTouchMapper, action);
                break;
        }
    }


    public PadFragment setGame(Game game) {
        mGame = game;
        return this;
    }

    public PadFragment setServerSize(int width, int height) {
        mWidthServer = width;
        mHeightServer = height;
        return this;
    }

    public PadFragment setDisplaySize(int width, int height) {
        mWidthDisplay = width;
        mHeightDisplay = height;
        return this;
    }

    public PadFragment setComponent(Component component) {
        this.mComponent = component;
        return this;
    }

    public PadFragment setTheme(String theme) {
        mTheme = theme;
        // A "dark" theme picks the dark colours, while "light" or any other string falls back to
        // light; a null theme throws NullPointerException in the switch.
        switch (theme) {
            case "dark":
                setLayoutDark();
                break;
            case "light":
            default:
                setLayoutLight();
                break;
        }
        return this;
    }

}
