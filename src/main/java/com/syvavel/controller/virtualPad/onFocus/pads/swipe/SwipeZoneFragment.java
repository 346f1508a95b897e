/*
 * Turns a swipe on a zone into a press of one of four configured elements. On start it reads the
 * component's elements and the show_arrow param, builds a SwipeZoneDrawer over the root view and
 * maps four angle ranges to elements. On each UP or CANCEL the drawer's angle is mapped to an
 * element, which gets a DOWN event and then an UP event 25 ms later.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.swipe;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.models.AngleDirection;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeZoneFragment extends PadFragment {

    /**
     * Bounds of the valid angle range used by getDirection, from 0 up to but not including 360.
     */
    public static final double C_360 = 360.0;
    public static final double ZERO = 0.0;

    /**
     * Filled in onStart; it starts empty, so a lookup made before then finds nothing.
     */
    private List<Element> elementList = new ArrayList<>();

    //Param the we get in the protocol
    private boolean hideDrawing = false;

    private SwipeZoneDrawer swipeZoneDrawer;
    private ArrayList<AngleDirection> angleDirectionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(ctw);

        return localInflater.inflate(R.layout.fragment_button_zone, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            //Get the list of elements on a button zone
            elementList = mComponent.getElements();

            //Set the hideDrawing by get data on it
            if (mComponent.getParams() != null && !mComponent.getParams().isEmpty()) {
                // A "show_arrow" value of "true" (any case) clears hideDrawing; any other text
                // sets it. An absent or empty value keeps false.
                String showArrow = mComponent.getParams().get("show_arrow");
                if (showArrow != null) {
                    if (!showArrow.isEmpty()) {
                        this.hideDrawing = !Boolean.valueOf(showArrow);
                    }
                }
            }

            /*
            Setup the drawing the Canvas on top of the button zone
             */
            swipeZoneDrawer = new SwipeZoneDrawer(getActivity().getApplicationContext(), (ConstraintLayout) getView(), pathColor, backgroundColor, hideDrawing);

            // Must run after elementList is loaded, because each range stores the element found by
            // zone name at that moment.
            setAngleDirectionList();

            // drawer.draw runs first so that the angle for this UP or CANCEL is computed before
            // sendDirection reads it.
            getView().setOnTouchListener((v, event) -> {
                swipeZoneDrawer.draw(event);
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    sendDirection();
                }
                // Returning true consumes DOWN, which is needed to receive the MOVE and UP events
                // that follow.
                return true;
            });
        }
    }

    /**
     * An invalid angle, such as NaN from a tap with no movement, makes getDirection throw; the
     * exception is caught and nothing is sent.
     */
    private void sendDirection() {
        try {
            Element element = getDirection(swipeZoneDrawer.getAngle());
            sendTouch(element);
            // Sends the matching UP 25 ms later so the element registers as a short press.
            new Handler().postDelayed(() -> sendNone(element), 25);
        } catch (IllegalArgumentException ignore) {
        }
    }

    /**
     * Checks ranges in list order. Every entry but the last must match with min < angle <= max,
     * and the last is a fallback for any angle left over. With the list built below, 90 gives
     * element1, 180 gives element2, 270 gives element3, and both 0 and 45 fall through to
     * element4. An empty list returns null.
     */
    protected Element getDirection(double angle) throws IllegalArgumentException {

        if (Double.isNaN(angle)) {
            throw new IllegalArgumentException("Angle need to be != Nan!");
        }
        if (angle >= C_360) {
            throw new IllegalArgumentException("Angle need to be < 360!");
        }
        if (angle < ZERO) {
            throw new IllegalArgumentException("Angle need to be >= 0!");
        }

        Element element = null;

        for (int i = 0; i < angleDirectionList.size(); i++) {
            AngleDirection angleDirection = angleDirectionList.get(i);
            if (i == angleDirectionList.size() - 1) {
                element = angleDirection.getDirection();
            } else {
                if (angle > angleDirection.getAngleMin() && angle <= angleDirection.getAngleMax()) {
                    return angleDirection.getDirection();
                }
            }
        }
        return element;
    }

    protected void sendNone(Element element) {
        if (element != null)
            sendEvent(GameControllerManager.createEventIdentifier(), element, MotionEvent.ACTION_UP);
    }

    protected void sendTouch(Element element) {
        if (element != null)
            sendEvent(GameControllerManager.createEventIdentifier(), element, MotionEvent.ACTION_DOWN);
    }

    /**
     * angleStep is 90, which gives (45, 135], (135, 225] and (225, 315]. The fourth range is
     * stored as (315, 45), which the last-entry fallback in getDirection covers.
     */
    private void setAngleDirectionList() {
        angleDirectionList = new ArrayList<>();

        double angleStep = C_360 / 4;
        double lastAngle = ZERO;
        for (int i = 0; i < 4; i++) {
            // Each direction covers a quarter of the circle, starting at 45 degrees
            Element element = getElementByPos(i);
            if (i == 0) {
                lastAngle = 45 + angleStep;
                angleDirectionList.add(new AngleDirection(element, 45, lastAngle));
            } else if (i == 3) {
                angleDirectionList.add(new AngleDirection(element, lastAngle, lastAngle + angleStep - C_360));
            } else {
                double lastAngleUpdate = lastAngle + angleStep;
                angleDirectionList.add(new AngleDirection(element, lastAngle, lastAngleUpdate));
                lastAngle = lastAngleUpdate;
            }
        }
    }

    /**
     * The first new Element is replaced for positions 0 to 3; any other position returns that
     * empty Element.
     */
    private Element getElementByPos(int pos) {
        Element element = new Element();
        switch (pos) {
            case 0:
                element = getElementByZoneName("element1");
                break;
            case 1:
                element = getElementByZoneName("element2");
                break;
            case 2:
                element = getElementByZoneName("element3");
                break;
            case 3:
                element = getElementByZoneName("element4");
                break;
            default:
                break;
        }
        return element;

    }

    @SuppressWarnings("SameReturnValue")
    public Element getElementByZoneName(String zoneName) {
        // There is no break, so when names repeat the last match wins; if nothing matches, a new
        // empty Element comes back instead of null.
        Element element = new Element();
        for (Element elementTemp : elementList) {
            if (elementTemp.getZoneName().equals(zoneName))
                element = elementTemp;
        }
        return element;
    }
}
