/*
 * Inflates the fragment_main_pad layout under the app theme, so the virtual pad's views get
 * AppTheme styling whatever the host activity's theme is.
 */
package com.syvavel.controller.virtualPad.onFocus;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

/**
 * VirtualPad places this fragment in a container and then uses its fragment manager for every
 * component fragment it adds.
 */
public class MainPadFragment extends Fragment {
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MainPadFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        // A cloned inflater applies the themed context to every view it inflates, without changing
        // the inflater passed in.
        inflater = inflater.cloneInContext(contextThemeWrapper);
        // The parent is passed only for layout params; attachToRoot is false because the framework
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_main_pad, container, false);
    }
}
