/*
 * Receives gamepad input: a button's raw MotionEvent, a joystick's integer direction, or a
 * joystick's X and Y axis values.
 */
package com.syvavel.androidsdk.vgamepad;

import android.view.MotionEvent;

import com.syvavel.androidsdk.om.vgamepad.Button;
import com.syvavel.androidsdk.om.vgamepad.Joystick;

public interface EventHandler {
    void handleButtonMotionEvent(Button button, MotionEvent motionEvent);
    void handleJoystickEvent(Joystick joystick, int direction);
    void handleJoystickMotionXYEvent(Joystick joystick, double xAxis, double yAxis);
}
