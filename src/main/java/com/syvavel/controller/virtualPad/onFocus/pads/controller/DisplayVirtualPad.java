/*
 * Covers its area with a touch-screen view whose only job is to bring the virtual pad back. Any
 * event that view reports calls showVirtualPad on the controller given through setMethodAction,
 * and the reported touch points are ignored.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.virtualPad.onFocus.VirtualPad;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.TouchScreenView;
import com.syvavel.player.R;

public class DisplayVirtualPad extends PadFragment {

    /**
     * The listener set in onStart calls this on every reported event, so setMethodAction has to
     * run before the first touch arrives.
     */
    private VirtualPad.Controller controller;

    // Required empty public constructor
    public DisplayVirtualPad() {
    }

    /**
     * Returns this so that creating the fragment and wiring its controller can be chained.
     */
    public PadFragment setMethodAction(VirtualPad.Controller controller) {
        this.controller = controller;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        return inflater.inflate(R.layout.fragment_touch_screen, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(getView() != null) {
            TouchScreenView touchScreenView = getView().findViewById(R.id.fragment_touch_screen);
            touchScreenView.setOnEventListenner(touchPoints -> controller.showVirtualPad());
        }
    }
}
