/*
 * Inflates the relative trackpad layout under the app theme, then hands its drawing view the pad's
 * game controller manager and a fixed server screen size of 1280 by 720.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.mouse.relativeTrackPad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class MouseRelativeTrackPadFragment extends PadFragment {


    private MouseRelativeTrackPadDrawindView mouseRelativeTrackPadDrawindView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in AppTheme makes the layout inflate with that theme whatever the
        // container's context is.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_mouse_relative_track_pad, container, false);

        mouseRelativeTrackPadDrawindView = view.findViewById(R.id.mouse_touch_pad_drawing_view);
        // gameControllerManager is the field inherited from PadFragment; the view sends all motion
        // and clicks through it.
        mouseRelativeTrackPadDrawindView.setGameControllerManager(gameControllerManager);
        // No sensitivity is set here, so the view keeps its default multiplier of 2.
        mouseRelativeTrackPadDrawindView.setScreenServerSize(1280, 720);
        return view;
    }

}
