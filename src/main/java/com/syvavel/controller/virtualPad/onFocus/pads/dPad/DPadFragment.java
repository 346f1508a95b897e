/*
 * Hosts the D-pad layout and turns its touches into key events. Each motion event first goes to
 * DPadClass.drawPad, which updates the direction and the image. The direction is passed to
 * sendDirection only when it differs from the last one sent. Lifting or cancelling releases every
 * held key.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.dPad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

public class DPadFragment extends DPad {

    protected DPadClass dPad;
    private RelativeLayout dPadLayout;
    /**
     * Last direction sent; it starts at BACK_NONE, so the first off-centre direction is always
     * sent.
     */
    private int oldKeyPress = DPadClass.BACK_NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        return inflater.inflate(R.layout.fragment_dpad, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        setDPadLayout();

        dPadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This must run before the checks below, which read the touchState and direction
                // it has just updated.
                dPad.drawPad(event);

                if((event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) && dPad.isTouchState()) {

                    // Send only when the direction changes
                    if (oldKeyPress != dPad.getDirection()) {
                        oldKeyPress = dPad.getDirection();
                        sendDirection(dPad.getDirection());
                    }
                } else if(event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // Release every pressed direction
                    oldKeyPress = DPadClass.BACK_NONE;
                    sendDirection(DPadClass.BACK_NONE);

                }
                return true;
            }
        });
    }

    protected void setDPadLayout() {
        // Runs on every onStart and replaces the DPadClass with a new one built on the application
        // context.
        dPadLayout = getView().findViewById(R.id.layout_dpad);
        dPad = new DPadClass(getActivity().getApplicationContext(), dPadLayout,
                getView().findViewById(R.id.layout_dpad_img));

    }
}
