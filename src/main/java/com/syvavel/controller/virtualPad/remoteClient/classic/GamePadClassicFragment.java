/*
 * Shows the classic gamepad layout, inflating it with an inflater cloned into an AppTheme wrapper
 * so its views take that theme whatever the host activity uses.
 */
package com.syvavel.controller.virtualPad.remoteClient.classic;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

public class GamePadClassicFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return localInflater.inflate(R.layout.virtualpad_fragment_gamepad_classic, container, false);
    }
}
