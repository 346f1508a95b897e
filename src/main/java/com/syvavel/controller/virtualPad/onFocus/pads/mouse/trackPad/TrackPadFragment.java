/*
 * Inflates the track pad layout under the app theme, hands its drawing view the pad's game
 * controller manager, and links a seek bar to the view's sensitivity. The seek bar listener is
 * installed in onStart. Releasing the thumb sets the sensitivity to the log of the progress plus
 * 2.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.mouse.trackPad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class TrackPadFragment extends PadFragment {
    private TrackPadDrawingView trackPadDrawingView;
    private SeekBar seekBar;
    /**
     * Added to the progress so the value passed to the log is at least 2 when the progress is 0 or
     * more, keeping the sensitivity positive.
     */
    private int minimumValue = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in AppTheme inflates the layout with that theme regardless of the
        // container's context.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.fragment_track_pad, container, false);

        trackPadDrawingView = view.findViewById(R.id.track_touch_pad_drawing_view);
        trackPadDrawingView.setSender(gameControllerManager);
        seekBar = view.findViewById(R.id.track_touch_pad_seek_bar);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so each start installs a new listener in place of the previous one.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Latest progress seen by this listener; it starts at 0 for each new listener, so a
            // drag that ends without any reported change applies 0.
            int progressChanged = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChanged = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applied only when the drag ends, not on every change; for example, progress 8
                // gives a sensitivity of ln 10, about 2.30.
                trackPadDrawingView.setTrackPadSensitivity(progressChanged + minimumValue);
            }
        });
    }
}
