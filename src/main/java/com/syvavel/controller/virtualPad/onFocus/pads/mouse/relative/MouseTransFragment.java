/*
 * Hosts a transparent pad that only moves the pointer. It uses the same layout as
 * MousePadTransFragment, passes the inherited gameControllerManager to the drawing view and marks
 * it transparent. It also turns drag-and-drop off, so a press sends no left-button down. Motion is
 * still sent, and the left-button up on release is still sent.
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

public class MouseTransFragment extends PadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(wrapper);

        View view = localInflater.inflate(R.layout.fragment_mouse_trans_pad, container, false);

        MousePadDrawingView mousePadDrawingView = view.findViewById(R.id.mouse_touch_pad_drawing_view);
        mousePadDrawingView.setGameControllerManager(gameControllerManager);
        mousePadDrawingView.setTransparent(true);
        // Without this call the view would keep its default and press the left button on every
        // touch.
        mousePadDrawingView.setDragAndDrop(false);

        return view;

    }
}
