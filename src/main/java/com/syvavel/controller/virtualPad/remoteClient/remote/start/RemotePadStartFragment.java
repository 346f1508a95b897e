/*
 * Shows a power button that sends a start action over the remote socket and asks for status one
 * second later. setFragment has to be called before the fragment starts, because onStart reads the
 * stored address. onCreateView inflates the layout under the app theme. onStart then looks up the
 * socket for the address, colours the view and attaches the touch handler.
 */
package com.syvavel.controller.virtualPad.remoteClient.remote.start;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.clientController.RemoteSocket;
import com.syvavel.controller.clientController.actions.ActionEnum;
import com.syvavel.player.R;

public class RemotePadStartFragment extends Fragment {
    private ImageView imgStart;
    private RemoteSocket remoteSocket;
    private String socketIp;

    /**
     * Returns this so the pad view can chain it straight after construction.
     */
    public RemotePadStartFragment setFragment(RemoteSocket remoteSocket, String socketIp) {
        this.remoteSocket = remoteSocket;
        this.socketIp = socketIp;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(R.layout.virtualpad_fragment_pad_remote_start, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // With an empty address nothing is set up, so touching the button sends nothing.
        if (!socketIp.isEmpty()) {
            // Replaces the socket passed to setFragment with the instance for this address.
            remoteSocket = RemoteSocket.getInstance(socketIp);
            imgStart = getView().findViewById(R.id.remote_start_btn_start);
            getView().setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
            imgStart.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_power_settings_new_white));
            imgStart.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // A press highlights the button and sends start at once, and a release only
                    // clears the highlight. Returning true consumes the gesture, so ACTION_UP is
                    // still delivered.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imgStart.setBackgroundColor(getResources().getColor(R.color.colorAccentInverse));
                        start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgStart.setBackgroundColor(getResources().getColor(R.color.transparent));

                    }
                    return true;
                }
            });


        }
    }

    private void start() {
        remoteSocket.sendMessage(ActionEnum.START);
        // The no-argument Handler uses the calling thread's looper, which is the thread that
        // delivered the touch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                remoteSocket.sendMessage(ActionEnum.GET_STATUS);
            }
        }, 1000);
    }
}
