/*
 * Inflates the joystick fragment layout under the app theme and, once started, sets the joystick
 * colors and touch handling through inherited methods and fields.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.autoGenerateJoystick;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

public class AutoGenerateJoystickTransFragment extends AutoGenerateJoystick {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater onto this themed context makes the layout resolve its attributes
        // from AppTheme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(R.layout.fragment_auto_generate_joystick, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the view exists, so the setup acts on the inflated layout.
        setJoystickLayout(pathColor, backgroundColor, activeColor);
        setOnTouchListener();
    }

}
