/*
 * Shows a touch surface view and forwards each reported touch to sendTouchScreenEvent, one at a
 * time. Every touch gets its own new event identifier built from this fragment's tag. The listener
 * is set in onStart, once the view exists, so touches made before that are not forwarded.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.touchScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class TouchScreenFragment extends PadFragment {

    private static final String TAG = "TouchScreenFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(ctw);

        return localInflater.inflate(R.layout.fragment_touch_screen, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getView() != null) {
            // The layout must contain a TouchScreenView with this id; setting its listener here
            // means the view can forward touches.
            TouchScreenView touchScreenView = getView().findViewById(R.id.fragment_touch_screen);
            touchScreenView.setOnEventListenner(eventTouches -> {
                for (EventTouch eventTouch : eventTouches) {
                    sendTouchScreenEvent(GameControllerManager.createEventIdentifier(TAG), eventTouch);
                }
            });
        }
    }
}
