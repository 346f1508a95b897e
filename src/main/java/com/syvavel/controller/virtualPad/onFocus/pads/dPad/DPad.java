/*
 * Converts an eight-way direction code from DPadClass into press and release events for four keys,
 * looked up by the names "U", "D", "L" and "R". Four flags record which keys have an outstanding
 * press. Opposite keys are therefore released before the new one is pressed, and a straight
 * direction or BACK_NONE releases only what is held. Subclasses call sendDirection, and each event
 * goes through the inherited sendEvent with a fresh event identifier.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.dPad;

import android.view.MotionEvent;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;

public abstract class DPad extends PadFragment {

    /**
     * Every sent event looks its key up here by name, so setKeyTouchMappers has to be called
     * before the first direction arrives.
     */
    protected KeyTouchMapper[] keyTouchMappers;

    /**
     * Each flag is true between a sent ACTION_DOWN for that key and its matching ACTION_UP.
     */
    protected boolean isDown;
    protected boolean isUp;
    protected boolean isLeft;
    protected boolean isRight;

    public DPad() {
        this.isDown = false;
        this.isUp = false;
        this.isLeft = false;
        this.isRight = false;
    }
    /**
     * The two axes are handled separately: a diagonal presses one key on each axis, a straight
     * direction releases the other axis and presses one key, and BACK_NONE or any unknown code
     * releases both. For example, BACK_LEFT_UP followed by BACK_LEFT sends U up and then L down
     * again.
     */
    protected void sendDirection(int direction) {
        switch (direction) {
            case DPadClass.BACK_LEFT_UP:
                up();
                left();
                break;

            case DPadClass.BACK_LEFT_DOWN:
                down();
                left();
                break;

            case DPadClass.BACK_LEFT:
                releaseUpDown();
                left();
                break;

            case DPadClass.BACK_RIGHT_UP:
                up();
                right();
                break;

            case DPadClass.BACK_RIGHT_DOWN:
                down();
                right();
                break;

            case DPadClass.BACK_RIGHT:
                releaseUpDown();
                right();
                break;

            case DPadClass.BACK_UP:
                releaseLeftRight();
                up();
                break;

            case DPadClass.BACK_DOWN:
                releaseLeftRight();
                down();
                break;

            case DPadClass.BACK_NONE:
                none();
                break;

            default:
                none();
                break;
        }
    }

    /**
     * Presses U, first releasing D if it is held, so the opposite vertical keys are never both
     * held; the press is sent even when U is already held.
     */
    private void up() {
        this.isUp = true;

        if(this.isDown) {
            this.isDown  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_UP);
        }

        sendEvent(GameControllerManager.createEventIdentifier(),
                KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Mirror of up for D, releasing U first.
     */
    private void down() {
        this.isDown  = true;

        if(this.isUp) {
            this.isUp  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_UP);
        }

        sendEvent(GameControllerManager.createEventIdentifier(),
                KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Same pattern on the horizontal axis: releases L before pressing R.
     */
    private void right() {
        this.isRight  = true;

        if(this.isLeft) {
            this.isLeft  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_UP);
        }

        sendEvent(GameControllerManager.createEventIdentifier(),
                KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Releases R before pressing L.
     */
    private void left() {
        this.isLeft  = true;

        if(this.isRight) {
            this.isRight  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_UP);
        }

        sendEvent(GameControllerManager.createEventIdentifier(),
                KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Releases only keys that are held, so with nothing pressed it sends nothing.
     */
    private void none() {
        releaseUpDown();
        releaseLeftRight();
    }

    /**
     * Releases up and down if held, so a straight left or right after a diagonal leaves no
     * perpendicular key pressed.
     */
    private void releaseUpDown() {
        if(this.isUp) {
            this.isUp  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_UP);
        }

        if(this.isDown) {
            this.isDown  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_UP);
        }
    }

    /**
     * Releases right and left if held, for a straight up or down.
     */
    private void releaseLeftRight() {
        if(this.isRight) {
            this.isRight  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_UP);
        }

        if(this.isLeft) {
            this.isLeft  = false;
            sendEvent(GameControllerManager.createEventIdentifier(),
                    KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_UP);
        }
    }

    /**
     * Returns this so the setter can be chained while the pad is built.
     */
    public DPad setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers) {
        this.keyTouchMappers = keyTouchMappers;

        return this;
    }
}
