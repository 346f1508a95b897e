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
    /**
     * Tracks which keys are held, so each release is sent only once.
     */
    private boolean isUp = false;
    private boolean isLeft = false;
    private boolean isRight = false;

    /**
     * Must be set before sendDirection. Keys are looked up by the names "U", "D", "L" and "R".
     */
    protected KeyTouchMapper[] keyTouchMappers;

    /**
     * Called once per reading. Each helper sends its press again every time, not only when the
     * direction changes.
     */
    protected void sendDirection(int editorPosition, int direction){

        switch(direction){
            case GyroscopeClass.ROT_UP:
                releaseLeftRight(editorPosition);
                up(editorPosition);
                break;
            case GyroscopeClass.ROT_UPRIGHT:
                up(editorPosition);
                right(editorPosition);
                break;
            case GyroscopeClass.ROT_RIGHT:
                releaseUpDown(editorPosition);
                right(editorPosition);
                break;
            case GyroscopeClass.ROT_DOWNRIGHT:
                down(editorPosition);
                right(editorPosition);
                break;
            case GyroscopeClass.ROT_DOWN:
                releaseLeftRight(editorPosition);
                down(editorPosition);
                break;
            case GyroscopeClass.ROT_DOWNLEFT:
                down(editorPosition);
                left(editorPosition);
                break;
            case GyroscopeClass.ROT_LEFT:
                releaseUpDown(editorPosition);
                left(editorPosition);
                break;
            case GyroscopeClass.ROT_UPLEFT:
                up(editorPosition);
                left(editorPosition);
                break;
            // Centre and any unknown value release every held key.
            case GyroscopeClass.ROT_CENTER:
                none(editorPosition);
                break;
            default:
                none(editorPosition);
                break;
        }

    }



    private void up(int editorPosition){
        isUp = true;

        // desactivate the bottom
        if(isDown) {
            isDown = false;
            //send event away bottom
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_UP);
        }

        sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_DOWN);
    }

    private void down(int editorPosition){
        isDown = true;

        // deactivate the top
        if(isUp) {
            isUp = false;
            //send event away top
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_UP);
        }

        sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_DOWN);
    }


    private void right(int editorPosition){
        isRight = true;

        // deactivate the left
        if(isLeft) {
            isLeft = false;
            //send event away left
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_UP);
        }

        sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_DOWN);
    }

    private void left(int editorPosition){
        isLeft = true;

        // deactivate the right
        if(isRight) {
            isRight = false;
            //send event away right
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_UP);
        }

        sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_DOWN);
    }

    private void none(int editorPosition){
        // Releases are sent in the order U, D, R, L, for the held keys only.
        releaseUpDown(editorPosition);
        releaseLeftRight(editorPosition);
    }

    // A straight tilt after a diagonal releases the held key of the other axis.
    private void releaseUpDown(int editorPosition){
        if(isUp) {
            isUp = false;
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"U"), MotionEvent.ACTION_UP);
        }
        if(isDown) {
            isDown = false;
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"D"), MotionEvent.ACTION_UP);
        }
    }

    private void releaseLeftRight(int editorPosition){
        if(isRight) {
            isRight = false;
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"R"), MotionEvent.ACTION_UP);
        }
        if(isLeft) {
            isLeft = false;
            sendEvent(editorPosition, KeyTouchMapper.getKeyTouchByName(keyTouchMappers,"L"), MotionEvent.ACTION_UP);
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
