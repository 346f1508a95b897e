/*
 * Turns its whole root view into a single touch zone for one controller element. onCreateView
 * takes the component's first element, if there is one, and inflates the zone layout. onStart then
 * forwards presses and releases on the root view to sendEvent with that element.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.zone;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.PadButtonFragment;
import com.syvavel.player.R;

public class ButtonZoneTransFragment extends PadButtonFragment {

    /**
     * The component's first element, or null when it has none; a null element means onStart
     * attaches no touch listener at all.
     */
    private Element element;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with AppTheme whatever theme the host activity uses.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        if (mComponent.getElements() != null && !mComponent.getElements().isEmpty()) {
            element = mComponent.getElements().get(0);
        }

        return inflater.inflate(R.layout.fragment_button_zone, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getView() != null && element != null) {
            // Only DOWN, UP and CANCEL are forwarded, so moving a finger inside the zone sends
            // nothing; returning true for every event keeps the gesture delivered to this view.
            getView().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    GameControllerManager.createEventIdentifier();
                    sendEvent(GameControllerManager.createEventIdentifier(), element, event);
                }

                return true;
            });
        }
    }
}
