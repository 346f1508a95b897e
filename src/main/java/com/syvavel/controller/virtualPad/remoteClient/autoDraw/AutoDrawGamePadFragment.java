/*
 * Shows the auto-draw pad layout, inflated through an AppTheme wrapper. dismiss records view ids
 * before or after inflation, and onStart hides each recorded view, so hiding waits until the view
 * exists.
 */
package com.syvavel.controller.virtualPad.remoteClient.autoDraw;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

import java.util.ArrayList;
import java.util.List;

public class AutoDrawGamePadFragment extends Fragment {

    /**
     * Never cleared, so every recorded id is hidden again on each start.
     */
    private List<Integer> viewToDismissList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(R.layout.virtualpad_fragment_gamepad_auto_draw, container, false);
    }

    public void dismiss(int idView) {
        viewToDismissList.add(idView);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (int idView : viewToDismissList) {
            // An id absent from the layout makes findViewById return null and this call throw.
            getView().findViewById(idView).setVisibility(View.GONE);
        }
    }
}
