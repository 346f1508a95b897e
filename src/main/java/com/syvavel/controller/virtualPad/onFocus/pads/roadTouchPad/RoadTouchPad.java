/*
 * Turns the direction codes of RoadTouchDrawingView into press and release events on the U, D, L
 * and R keys, each looked up by name in keyTouchMappers. Four flags record which keys are held, so
 * releases are sent only for keys this class pressed. sendDirection is the entry point, and
 * subclasses call it with each polled direction. setKeyTouchMappers must be called first, since
 * every event looks up its key in that array.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.roadTouchPad;

import android.view.MotionEvent;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;

public class RoadTouchPad extends PadFragment {

    /**
     * Held-key flags. The press methods set them and the release methods clear them.
     */
    private boolean isDown = false;
    private boolean isUp = false;
    private boolean isLeft = false;
    private boolean isRight = false;

    protected KeyTouchMapper[] keyTouchMappers;

    /**
     * From DOWN, a DOWNLEFT code keeps D pressed and presses L, and a following LEFT releases D
     * and presses L again. CENTER sends nothing, so held keys stay held without a repeat. NONE and
     * unknown codes let everything go.
     */
    protected void sendDirection(int direction) {
        switch (direction) {
            case RoadTouchDrawingView.DRAW_DOWN:
                releaseLeftRight();
                down();
                break;
            case RoadTouchDrawingView.DRAW_DOWNLEFT:
                down();
                left();
                break;
            case RoadTouchDrawingView.DRAW_LEFT:
                releaseUpDown();
                left();
                break;
            case RoadTouchDrawingView.DRAW_UPLEFT:
                up();
                left();
                break;
            case RoadTouchDrawingView.DRAW_UP:
                releaseLeftRight();
                up();
                break;
            case RoadTouchDrawingView.DRAW_UPRIGHT:
                up();
                right();
                break;
            case RoadTouchDrawingView.DRAW_RIGHT:
                releaseUpDown();
                right();
                break;
            case RoadTouchDrawingView.DRAW_DOWNRIGHT:
                down();
                right();
                break;
            case RoadTouchDrawingView.DRAW_NONE:
                none();
                break;
            case RoadTouchDrawingView.DRAW_CENTER:
                break;
            default:
                none();
        }
    }

    /**
     * The last argument is 0 when a key is set held and 1 when it is let go. The press is re-sent
     * on every call, so a held direction repeats each poll. The opposite key is released first, so
     * U and D are never held together. A straight direction also releases the other axis, so going
     * from UPLEFT to UP lets L go.
     */
    private void up() {
        isUp = true;
        if (isDown) {
            isDown = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_UP);
        }
        sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Works like up with U and D swapped.
     */
    private void down() {
        isDown = true;
        if (isUp) {
            isUp = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_UP);
        }
        sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Works like up on the horizontal axis, with R in place of U and L in place of D.
     */
    private void right() {
        isRight = true;
        if (isLeft) {
            isLeft = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_UP);
        }
        sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Works like right with L and R swapped.
     */
    private void left() {
        isLeft = true;
        if (isRight) {
            isRight = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_UP);
        }
        sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_DOWN);
    }

    /**
     * Releases both axes; keys that are not held send nothing.
     */
    private void none() {
        releaseUpDown();
        releaseLeftRight();
    }

    /**
     * Sends a release only for a flag that is set, and clears it first, so a second call sends
     * nothing.
     */
    private void releaseUpDown() {
        if (isUp) {
            isUp = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "U"), MotionEvent.ACTION_UP);
        }
        if (isDown) {
            isDown = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "D"), MotionEvent.ACTION_UP);
        }
    }

    private void releaseLeftRight() {
        if (isRight) {
            isRight = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R"), MotionEvent.ACTION_UP);
        }
        if (isLeft) {
            isLeft = false;
            sendEvent(GameControllerManager.createEventIdentifier(), KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L"), MotionEvent.ACTION_UP);
        }
    }

    /**
     * Returns this for chaining. The array must contain mappers named U, D, L and R.
     */
    public RoadTouchPad setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers) {
        this.keyTouchMappers = keyTouchMappers;
        return this;
    }
}
