/*
 * Shows the road touch layout, the same one TrackGamePadFragment inflates, through an inflater
 * cloned into an AppTheme wrapper so its views take that theme.
 */
package com.syvavel.controller.virtualPad.remoteClient.mouse.relative;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

public class MouseGamePadFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return localInflater.inflate(R.layout.virtualpad_fragment_road_touch_game_pad, container, false);
    }
}
