/*
 * Switches between pad screens; showGamePad takes one of the integer type codes declared here, as
 * the keyboard screen passes REMOTE_PAD to go back.
 */
package com.syvavel.controller.virtualPad.remoteClient.remote;

public interface RemoteController {
    int GAMEPAD = 0;
    int MOTION_GAMEPAD = 1;
    int GYROSCOPE_GAMEPAD = 2;
    int ROAD_TOUCH_GAMEPAD = 3;
    int MOUSE_TOUCH_GAMEPAD = 4;
    int TRACK_TOUCH_GAMEPAD = 5;
    int GAMEPAD_AUTO_DRAW = 6;
    int AUTO = 7;
    int REMOTE_PAD = 8;
    int REMOTE_PAD_START = 9;
    int REMOTE_PAD_KEYBOARD = 10;

    void launchGamePad();
    void showGamePad(int gameControllerType);

}
