/*
 * A FrameLayout hosts one Stick and hands every public call to it, adding only sizing and access.
 * On each size change the view writes its new pixel size into its own layout params and pushes a
 * synthetic cancel through the stick. Touch events passed to drawStick after that are handled
 * against that size, and the getters read the stick's state.
 */
package com.syvavel.androidsdk.vgamepad.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvavel.controller.virtualPad.onFocus.pads.joystick.JoyStickClass;

/**
 * The on-screen stick of a virtual gamepad. The controller's JoyStickClass draws it inside this
 * view and works out its direction and position; the colours are resource ids.
 */
public class JoystickView extends FrameLayout {
    /**
     * Created once in the constructor and never replaced; every public method goes through it.
     */
    private final Stick mStick;

    public JoystickView(Context context, int thumbColorRes, int bgColorRes, int activeColorRes) {
        super(context);
        // The stick gets this view as its layout, which is why onSizeChanged writes this view's
        // own layout params.
        mStick = new Stick(context, this, thumbColorRes, bgColorRes, activeColorRes);
    }

    /**
     * JoyStickClass sizes the stick from the layout params on the first event it gets, so they carry
     * this view's size in pixels, and a cancel event then sizes the idle stick before any touch.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A view with no parent yet has no layout params; the size change is then skipped entirely
        // and no cancel is sent.
        if (layoutParams != null) {
            layoutParams.width = w;
            layoutParams.height = h;
            // The event is a cancel at (0, 0) with zero down time, event time and meta state, so
            // no real touch is involved.
            mStick.drawStick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }

    /**
     * A directional stick draws its active arc on the eight directions only.
     */
    public void setDirectionnal(boolean directionnal) {
        mStick.setDirectionnal(directionnal);
    }

    /**
     * Shows the idle stick.
     */
    public void drawBackground() {
        mStick.drawBackground();
    }

    /**
     * Moves the stick with a touch: a press starts only inside the ring, a release recentres it.
     */
    public void drawStick(MotionEvent event) {
        mStick.drawStick(event);
    }

    /**
     * True between a press inside the ring and its release.
     */
    public boolean isTouchState() {
        return mStick.isTouchState();
    }

    /**
     * One of the Joystick.STICK_* values.
     */
    public int get8Direction() {
        return mStick.get8Direction();
    }

    /**
     * From -1 (left) to 1 (right), 0 in the dead zone or when released.
     */
    public double getNormalizedX() {
        return mStick.getX();
    }

    /**
     * From -1 (up) to 1 (down), 0 in the dead zone or when released.
     */
    public double getNormalizedY() {
        return mStick.getY();
    }

    /**
     * Opens JoyStickClass's protected members to this package.
     */
    private static class Stick extends JoyStickClass {
        /**
         * The arguments pass through in JoyStickClass's order, so thumbColorRes from JoystickView
         * arrives here as pathColor.
         */
        Stick(Context context, ViewGroup layout, int pathColor, int backgroundColor, int activeColor) {
            super(context, layout, pathColor, backgroundColor, activeColor);
        }

        /**
         * Each override only calls super. Redeclaring a protected method in this package lets
         * JoystickView call it on mStick, which it could not do for a protected member inherited
         * from JoyStickClass's other package.
         */
        @Override
        protected void drawStick(MotionEvent event) {
            super.drawStick(event);
        }

        @Override
        protected int get8Direction() {
            return super.get8Direction();
        }

        @Override
        protected double getX() {
            return super.getX();
        }

        @Override
        protected double getY() {
            return super.getY();
        }
    }
}
