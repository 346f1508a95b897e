/*
 * Hosts the transparent mouse pad, which sends generic axis codes and draws no arrow. It inflates
 * fragment_mouse_trans_pad, passes the inherited gameControllerManager to the drawing view and
 * marks the view transparent. Drag-and-drop keeps its default, so a press holds the left button
 * until release.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.mouse.relative;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class MousePadTransFragment extends PadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(wrapper);

        View view = localInflater.inflate(R.layout.fragment_mouse_trans_pad, container, false);


        MousePadDrawingView mousePadDrawingView = view.findViewById(R.id.mouse_touch_pad_drawing_view);
        mousePadDrawingView.setGameControllerManager(gameControllerManager);
        // Transparent mode both skips the arrow and selects the generic axis codes in the view's
        // motion events.
        mousePadDrawingView.setTransparent(true);
        return view;

    }
}
