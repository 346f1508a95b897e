/*
 * Turns one touch gesture into a direction code. touchAction stores the down position and, on each
 * down or up event, recomputes delta, distance and angle through MathUtility into shared fields.
 * get8Direction and get4Direction only read those fields, so they describe the last event passed
 * in. A gesture no longer than minDistance counts as SWIPE_CENTER.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.touchpad;

import android.view.MotionEvent;

import com.syvavel.controller.MathUtility;

public class TouchPadClass {

    public static final int SWIPE_NONE = 0;
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_UPRIGHT = 2;
    public static final int SWIPE_RIGHT = 3;
    public static final int SWIPE_DOWNRIGHT = 4;
    public static final int SWIPE_DOWN = 5;
    public static final int SWIPE_DOWNLEFT = 6;
    public static final int SWIPE_LEFT = 7;
    public static final int SWIPE_UPLEFT = 8;
    public static final int SWIPE_CENTER = 9;

    /**
     * Compared against distance in the event's coordinate units; a gesture must be strictly longer
     * than this to count as a swipe.
     */
    private int minDistance = 100;

    private double downX, downY;
    private double upX, upY;
    private double deltaX, deltaY;
    private double degre;
    private double distance;

    public void touchAction(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // falls through: the up position and derived values are reset from the down position
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                deltaX = MathUtility.calculDelta(downX, upX);
                deltaY = MathUtility.calculDelta(downY, upY);

                distance = MathUtility.calculDistance(deltaX, deltaY);
                degre = MathUtility.calculDegree(deltaX, deltaY);

                break;
            }
        }
    }

    /**
     * Splits the angle into eight 45-degree sectors centred on multiples of 45, with SWIPE_LEFT
     * wrapping across 0; for example distance 150 and degre 100 fall in 67.5 to 112.5 and give
     * SWIPE_UP.
     */
    protected int get8Direction() {
        if (distance > minDistance) {
            if (degre >= 247.5 && degre < 292.5) { return SWIPE_DOWN; }
            if (degre >= 292.5 && degre < 337.5) { return SWIPE_DOWNLEFT; }
            if (degre >= 337.5 || degre < 22.5) { return SWIPE_LEFT; }
            if (degre >= 22.5 && degre < 67.5) { return SWIPE_UPLEFT; }
            if (degre >= 67.5 && degre < 112.5) { return SWIPE_UP; }
            if (degre >= 112.5 && degre < 157.5) { return SWIPE_UPRIGHT; }
            if (degre >= 157.5 && degre < 202.5) { return SWIPE_RIGHT; }
            if (degre >= 202.5 && degre < 247.5) { return SWIPE_DOWNRIGHT; }
        } else if (distance <= minDistance) { return SWIPE_CENTER; }
        // Reached only when distance or degre is NaN, because the ranges above cover every other
        // value, including negative angles and angles of 360 or more, which land in SWIPE_LEFT.
        return SWIPE_NONE;
    }

    /**
     * Same scheme with four 90-degree sectors centred on 0, 90, 180 and 270, so degre 300 gives
     * SWIPE_DOWN and degre 40 gives SWIPE_LEFT.
     */
    protected int get4Direction() {
        if (distance > minDistance) {
            // Bottom Diamond
            if (degre >= 225 && degre < 315) { return SWIPE_DOWN; }

            // Left Diamond
            if (degre >= 315 || degre < 45) { return SWIPE_LEFT; }

            // Top Diamond
            if (degre >= 45 && degre < 135) { return SWIPE_UP; }

            // Right Diamond
            if (degre >= 135 && degre < 225) { return SWIPE_RIGHT; }
        } else if (distance <= minDistance) { return SWIPE_CENTER; }
        return SWIPE_NONE;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }
}
