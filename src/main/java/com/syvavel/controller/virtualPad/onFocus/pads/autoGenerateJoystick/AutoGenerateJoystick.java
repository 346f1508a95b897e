/*
 * Builds a joystick from a component's elements: the element with zone name "element10" becomes
 * the center action, and the rest become directions, sorted by zone name and given equal slices of
 * 360 degrees. The touch listener lets the drawer track the stick, maps its angle to a slice, and
 * presses that slice's element, releasing the previous one when the direction changes.
 * setJoystickLayout must run after the view exists and mComponent is set, and before
 * setOnTouchListener, which needs the drawer, handler and ranges it creates.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.autoGenerateJoystick;

import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.models.AngleDirection;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Create joystick with buttons generated from the component elements.
 */
public abstract class AutoGenerateJoystick extends PadFragment {

    protected RelativeLayout layoutJoystick;
    private List<Element> keyTouchMappers = new ArrayList<>();
    private Element keyTouchMapperCenter;
    private boolean haveCenterAction;
    private List<AngleDirection> angleDirectionList;
    protected AutoGenerateJoystickDrawer agjd;

    //Initial angle offset, indexed by the number of direction buttons.
    private double[] posAngle = {0d, 0d, 0d, 60d, 45d, 22.5, 0d, 0d, 22.5, 0d};

    public static final double ZERO = 0;
    public static final double C_360 = 360;

    private Handler handlerFlood;
    private Runnable runnableFlood;
    private boolean firstTouch = true;
    private Element oldKeyPress;

    protected void setJoystickLayout(int pathColor, int backgroundColor, int activeColor) {
        //To force wait view creation
        if (getView() != null) {
            // Reached only once the view exists; otherwise nothing is built and agjd stays null.
            List<Element> keyTouchMappersAll = mComponent.getElements();
            haveCenterAction = false;

            for (Element keyTouchMapper : keyTouchMappersAll) {
                if (keyTouchMapper.getZoneName().equals("element10")) {
                    haveCenterAction = true;
                    keyTouchMapperCenter = keyTouchMapper;
                } else {
                    // Insertion order does not matter here because the list is sorted next;
                    // String.compareTo is lexicographic, so "element11" would sort before
                    // "element2".
                    keyTouchMappers.add(keyTouchMapper);
                }
            }

            //Sort KeyTouchMapper by Zone name.
            Collections.sort(keyTouchMappers, (o1, o2) -> o1.getZoneName().compareTo(o2.getZoneName()));

            layoutJoystick = getView().findViewById(R.id.layout_joystick_auto);
            set(pathColor, backgroundColor, activeColor);
        }
    }

    private void set(int pathColor, int backgroundColor, int activeColor) {
        handlerFlood = new Handler();
        runnableFlood = () -> firstTouch = true;

        setAngleDirectionList();
        agjd = new AutoGenerateJoystickDrawer(getActivity().getApplicationContext(), layoutJoystick, angleDirectionList, keyTouchMapperCenter, haveCenterAction, mTheme, pathColor, backgroundColor, activeColor);
    }

    /**
     * Returns the element whose range holds alpha, with the lower bound exclusive and the upper
     * bound inclusive. The last range wraps past 360 and is never tested; any angle that matches
     * none of the others falls to it. With four directions, 100 lands in (45,135] and picks the
     * first element, while 10 matches nothing tested and picks the fourth. An empty list returns
     * null.
     */
    protected Element getDirection(double alpha) throws IllegalArgumentException {
        if (Double.isNaN(alpha)) {
            throw new IllegalArgumentException("Angle need to be != Nan!");
        } else if (alpha >= C_360) {
            throw new IllegalArgumentException("Angle need to be < 360!");
        } else if (alpha < ZERO) {
            throw new IllegalArgumentException("Angle need to be >= 0!");
        }

        Element element = null;

        for (int i = 0; i < angleDirectionList.size(); i++) {
            AngleDirection angleDirection = angleDirectionList.get(i);

            if (i == angleDirectionList.size() - 1) {
                element = angleDirection.getDirection();
            } else if (alpha > angleDirection.getAngleMin() && alpha <= angleDirection.getAngleMax()) {
                return angleDirection.getDirection();
            }
        }

        return element;

    }

    private void setAngleDirectionList(){
        angleDirectionList = new ArrayList<AngleDirection>();

        int size = keyTouchMappers.size();
        double initAngle;

        // With no direction elements the step is infinite, but the loop then adds nothing.
        double angleStep = C_360/size;

        //Get posAngle value in the list if exist.
        if (size < posAngle.length - 1) {
            // The start offset is looked up by direction count: four gives 45, eight gives 22.5,
            // and nine or more use the last entry.
            initAngle = posAngle[size];
        } else {
            initAngle = posAngle[posAngle.length - 1];
        }

        double start = ZERO;
        double end = ZERO;

        for (int i = 0; i < size; i++) {
            //First -> Initial angle <= alpha  <= First angle + initial angle
            if (i == 0) {
                start = ZERO + initAngle;
                end = start + angleStep;
                angleDirectionList.add(new AngleDirection(keyTouchMappers.get(i), start, end));
            //Last -> wraps around past 360
            } else if (i == size - 1) {
                start = end;
                // For four directions with offset 45, the ranges are (45,135], (135,225],
                // (225,315], and the last runs from 315 to 315+90-360 = 45.
                end = start + angleStep - C_360;
                angleDirectionList.add(new AngleDirection(keyTouchMappers.get(i), start, end));
            //Others -> last angle <= alpha <= current angle
            } else {
                start = end;
                end = start + angleStep;
                angleDirectionList.add(new AngleDirection(keyTouchMappers.get(i), start, end));

            }
        }
    }

    protected void setOnTouchListener() {

        layoutJoystick.setOnTouchListener((view, motionEvent) -> {

            agjd.drawStick(motionEvent);

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && agjd.isTouchState()) {

                handlerFlood.removeCallbacks(runnableFlood);

                if (agjd.isCenter()) {

                    // The center key is pressed only when this press comes within 150 ms of the
                    // last release; the first press ever, or a slower one, only releases the
                    // previous key.
                    if (haveCenterAction && !firstTouch) {

                        if (oldKeyPress != keyTouchMapperCenter) {
                            sendNone(oldKeyPress);
                            oldKeyPress = keyTouchMapperCenter;
                        }
                        sendTouch(keyTouchMapperCenter);
                    } else {

                        sendNone(oldKeyPress);
                    }

                } else {
                    sendDirection();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && agjd.isTouchState()) {

                // While moving, a return to the center releases the held key and never presses the
                // center action.
                if (agjd.isCenter()) {
                    sendNone(oldKeyPress);
                } else {
                    sendDirection();
                }

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                // Marks that a release happened; the delayed runnable sets it back to true unless
                // a new press cancels it within 150 ms.
                firstTouch = false;

                handlerFlood.postDelayed(runnableFlood, 150);

                sendNone(oldKeyPress);
            }
            return true;
        });
    }


    private void sendDirection() {
        try {
            // An out-of-range or NaN angle from the drawer throws here and is swallowed below,
            // which leaves the current key state unchanged.
            Element currentKeyPress = getDirection(agjd.getAngle());

            if (oldKeyPress != currentKeyPress) {
                sendNone(oldKeyPress);
                oldKeyPress = currentKeyPress;
            }

            // The press is sent again on every call, even when the direction has not changed.
            sendTouch(currentKeyPress);

        } catch (IllegalArgumentException ex) {
            //Invalid angle: ignored.
        }
    }

    protected void sendNone(Element keyTouchMapper) {
        // Each call uses a fresh identifier from createEventIdentifier rather than the touch
        // pointer id; a null element sends nothing.
        if (keyTouchMapper != null)
            sendEvent(GameControllerManager.createEventIdentifier(), keyTouchMapper, MotionEvent.ACTION_UP);
    }

    protected void sendTouch(Element keyTouchMapper) {
        if (keyTouchMapper != null)
            sendEvent(GameControllerManager.createEventIdentifier(), keyTouchMapper, MotionEvent.ACTION_DOWN);
    }
}
