/*
 * Converts the direction codes produced by GyroscopeClass into touch key presses and releases sent
 * through sendEvent. Four flags remember which keys named "U", "D", "L" and "R" in keyTouchMappers
 * are held, so opposite keys on one axis are never held together and each release is sent once.
 * Straight directions first release the other axis, diagonals press one key per axis, and center
 * or any unknown code releases everything. setKeyTouchMappers has to be called before
 * sendDirection, since every event looks up its key in that array.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.gyroscopePad;

import android.view.MotionEvent;

import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;

/**
 * Create the onTouch event calculate by the value of the GyroscopeClass
 */

public abstract class GyroscopePad extends PadFragment {

    // Default all value of the gyroscope is false
    private boolean isDown = false;
    private boolean isUp = false;
    private boolean isLeft = false;
    private boolean isRight = false;

    /**
     * Searched by name on every event; the pad only uses the names "U", "D", "L" and "R".
     */
    protected KeyTouchMapper[] keyTouchMappers;

    protected void sendDirection(int pointerId, int direction){

        // Example: moving from ROT_DOWNLEFT to ROT_UPRIGHT calls up(), which sends D up and U
        // down, then right(), which sends L up and R down.
        switch(direction){
            case GyroscopeClass.ROT_UP:
                releaseLeftRight(pointerId);
                up(pointerId);
                break;
            case GyroscopeClass.ROT_UPRIGHT:
                up(pointerId);
                right(pointerId);
                break;
            case GyroscopeClass.ROT_RIGHT:
                releaseUpDown(pointerId);
                right(pointerId);
                break;
            case GyroscopeClass.ROT_DOWNRIGHT:
                down(pointerId);
                right(pointerId);
                break;
            case GyroscopeClass.ROT_DOWN:
                releaseLeftRight(pointerId);
                down(pointerId);
                break;
            case GyroscopeClass.ROT_DOWNLEFT:
                down(pointerId);
                left(pointerId);
                break;
            case GyroscopeClass.ROT_LEFT:
                releaseUpDown(pointerId);
                left(pointerId);
                break;
            case GyroscopeClass.ROT_UPLEFT:
                up(pointerId);
                left(pointerId);
                break;
            case GyroscopeClass.ROT_CENTER:
                none(pointerId);
                break;
            default:
                none(pointerId);
                break;
        }

    }



    /**
     * Sends ACTION_DOWN for U on every call, even when U is already held, so each up code passed
     * to sendDirection repeats the press; only the opposite key D is released first.
     */
    private void up(int pointerId){
        isUp = true;

        // desactivate the bottom
        if(isDown) {
            isDown = false;
            //send event away bottom
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_UP);
        }

        sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_DOWN);
    }

    private void down(int pointerId){
        isDown = true;

        // deactivate the top
        if(isUp) {
            isUp = false;
            //send event away top
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_UP);
        }

        sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_DOWN);
    }


    /**
     * Same pattern as up() on the horizontal axis: a held L is released first, then R is pressed.
     */
    private void right(int pointerId){
        isRight = true;

        // deactivate the left
        if(isLeft) {
            isLeft = false;
            //send event away left
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_UP);
        }

        sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_DOWN);
    }

    private void left(int pointerId){
        isLeft = true;

        // deactivate the right
        if(isRight) {
            isRight = false;
            //send event away right
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_UP);
        }

        sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Used for ROT_CENTER and for codes outside 0 to 8; with nothing held it sends no events.
     */
    private void none(int pointerId){
        releaseUpDown(pointerId);
        releaseLeftRight(pointerId);
    }

    // A straight tilt after a diagonal releases the held key of the other axis.
    private void releaseUpDown(int pointerId){
        if(isUp) {
            isUp = false;
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"U"), MotionEvent.ACTION_UP);
        }
        if(isDown) {
            isDown = false;
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"D"), MotionEvent.ACTION_UP);
        }
    }

    private void releaseLeftRight(int pointerId){
        if(isRight) {
            isRight = false;
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"R"), MotionEvent.ACTION_UP);
        }
        if(isLeft) {
            isLeft = false;
            sendEvent(pointerId, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"L"), MotionEvent.ACTION_UP);
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public GyroscopePad setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers) {
        this.keyTouchMappers = keyTouchMappers;
        return this;
    }
}
