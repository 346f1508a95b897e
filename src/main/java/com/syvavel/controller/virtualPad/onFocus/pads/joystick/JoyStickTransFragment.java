/*
 * Hosts a JoyStickClass and forwards its readings as controller events. In onJoystickCreated it
 * installs one of two touch listeners on the layout, then draws the idle ring. The analog listener
 * sends a press and release for the element named element1 plus axis values; the directional
 * listener sends one of the stick directions. Axis pairs are sent only when they differ from the
 * last pair sent, using X/Y for a left stick and Z/RZ otherwise.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.joystick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.player.R;

public class JoyStickTransFragment extends JoyStick {

    private static final boolean FEAT_849 = true;
    private double[] mLastXY = {0.0, 0.0};
    private double[] mLastZRZ = {0.0, 0.0};

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        return inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme))
                .inflate(R.layout.fragment_joystick, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        setJoystickLayout();
    }

    @Override
    protected void onJoystickCreated() {
        // The listener and sensibility must be in place before drawBackground. Its synthetic press
        // reaches the listener and triggers the one-time geometry setup that reads the
        // sensibility.
        if (isDirectionJoystick) {
            setDirectionalJoystick();
        } else {
            setAnalogicalJoystick();
        }
        js.drawBackground();
    }

    private void setAnalogicalJoystick() {
        int maxDistance = 100;
        // Integer.valueOf throws NumberFormatException on a non-numeric value. Example: "60" makes
        // output reach full deflection at 60% of the ring radius.
        if (mComponent.getParams() != null && !mComponent.getParams().isEmpty()) {
            String maxDistanceStr = mComponent.getParams().get("max_distance");
            if (maxDistanceStr != null && !maxDistanceStr.isEmpty()) {
                int maxDistanceInt = Integer.valueOf(maxDistanceStr);
                // Only accept a sensibility between 40 and 100 percent
                if (maxDistanceInt >= 40 && maxDistanceInt <= 100) {
                    maxDistance = maxDistanceInt;
                }
            }
        }

        // If several zones are named element1, the last one wins; if none is, activeElement keeps
        // its earlier value.
        for (final Element element : mComponent.getElements()) {
            if (element.getZoneName().equals("element1")) {
                activeElement = element;
            }
        }

        js.setJoystickSensibility(maxDistance);

        this.layoutJoystick.setOnTouchListener((view, event) -> {
            // drawStick runs first so that, on ACTION_UP and ACTION_CANCEL, touchState is already
            // false and the "up" event carries 0, 0.
            js.drawStick(event);
            // Only a press inside the ring counts, so drawBackground's set-up touch sends nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN && js.isTouchState()) {
                if (activeElement != null) {
                    // 0: button pressed
                    sendEvent(GameControllerManager.createEventIdentifier(), activeElement, MotionEvent.ACTION_DOWN);
                }
                sendEventJoystick("down");
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && js.isTouchState()) {
                sendEventJoystick("move");
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (activeElement != null) {
                    // 1: button released
                    sendEvent(GameControllerManager.createEventIdentifier(), activeElement, MotionEvent.ACTION_UP);
                }
                sendEventJoystick("up");
            }
            return true;
        });
    }

    private void setDirectionalJoystick() {
        js.setDirectionnal(true);

        // A direction is sent on every down and move, even when unchanged, and STICK_CENTER is
        // sent while the finger is inside the dead zone.
        this.layoutJoystick.setOnTouchListener(((view, event) -> {
            js.drawStick(event);

            if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && js.isTouchState()) {
                int directionId = js.get8Direction();
                sendDirection(GameControllerManager.createEventIdentifier(), directionId);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // 0: no direction
                sendDirection(GameControllerManager.createEventIdentifier(), JoyStickClass.STICK_NONE);
            }

            return true;
        }));
    }

    /**
     * The last pair is shared across down, move and up. Releasing inside the dead zone therefore
     * sends no "up" event, because 0,0 was already the last pair. Values are rounded to 0.1, so
     * small moves produce no event.
     */
    private void sendEventJoystick(final String type) {
        if (isLeftJoystick) {
            final double tmpX = js.getX();
            final double tmpY = js.getY();

            // Only send when the position changed
            if (mLastXY[0] != tmpX || mLastXY[1] != tmpY) {
                mLastXY[0] = tmpX;
                mLastXY[1] = tmpY;

                sendEventJoystick(GameControllerManager.createEventIdentifier("Joystick-" + type),
                        MotionEvent.AXIS_X, tmpX,
                        MotionEvent.AXIS_Y, tmpY);
            }
        } else {
            final double tmpZ = js.getX();
            final double tmpRz = js.getY();

            if (mLastZRZ[0] != tmpZ || mLastZRZ[1] != tmpRz) {
                mLastZRZ[0] = tmpZ;
                mLastZRZ[1] = tmpRz;

                sendEventJoystick(GameControllerManager.createEventIdentifier("Joystick-" + type),
                        MotionEvent.AXIS_Z, tmpZ,
                        MotionEvent.AXIS_RZ, tmpRz);
            }
        }
    }
}
