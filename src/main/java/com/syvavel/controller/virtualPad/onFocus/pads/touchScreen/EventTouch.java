/*
 * An immutable value for one pointer: the constructor sets every field and the rest of the class
 * only reads them.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.touchScreen;

/**
 * One pointer of a touch on the touch screen pad, in view pixels, as sent to the streaming server.
 */
public class EventTouch {

    private final int id;
    private final float x;
    private final float y;
    private final float size;
    private final boolean touching;

    /**
     * @param id       the pointer id
     * @param x        x in view pixels
     * @param y        y in view pixels
     * @param size     the pointer's touch size
     * @param touching false once the pointer is lifted or cancelled
     */
    public EventTouch(int id, float x, float y, float size, boolean touching) {
        // Nothing is checked, so negative or out-of-view coordinates and any id are stored as
        // given.
        this.id = id;
        this.x = x;
        this.y = y;
        this.size = size;
        this.touching = touching;
    }

    /** The pointer id. */
    public int getId() {
        return id;
    }

    /** X in view pixels. */
    public float getX() {
        return x;
    }

    /** Y in view pixels. */
    public float getY() {
        return y;
    }

    /** Whether the pointer is still down. */
    public boolean isTouching() {
        // An event with touching false still carries x and y, so a lift has a position as well.
        return touching;
    }
}
