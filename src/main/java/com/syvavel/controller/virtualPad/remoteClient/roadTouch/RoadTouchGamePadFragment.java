/*
 * Inflates the road-touch game pad layout and adds no behaviour of its own. It inflates through an
 * inflater cloned into the app theme, so the views take that theme whatever the activity uses.
 */
package com.syvavel.controller.virtualPad.remoteClient.roadTouch;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

public class RoadTouchGamePadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater =  inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(R.layout.virtualpad_fragment_road_touch_game_pad, container, false);
    }
}
