/*
 * Shows the four shoulder buttons of the classic pad and turns touches on them into bumper and
 * trigger key events. The enabled keys are passed in through setKeyTouchMappers before start.
 * onStart hides each button whose name, L1, L2, R1 or R2, is missing from that array. It gives
 * each remaining button a listener that sends the matching key, LB, LT, RB or RT, to sendTouch
 * with a newly requested event identifier. Button labels and colours are left as the
 * fragment_rear_console layout defines them.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.classic;

import static android.view.View.GONE;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class PadButtonRearFragment extends PadFragment {

    private Button btnL1;
    private Button btnL2;
    private Button btnR1;
    private Button btnR2;
    /**
     * Keys enabled for this pad. onStart searches it only by the names L1, L2, R1 and R2.
     */
    private KeyTouchMapper[] keyTouchMappers;

    public PadButtonRearFragment()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Clones the inflater with an AppTheme wrapper so the inflated views take that theme
        // regardless of the activity's. attachToRoot is false because the fragment's container
        // attaches the view itself.
        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater gamePadInflater = inflater.cloneInContext(contextThemeWrapper);

        return gamePadInflater.inflate(R.layout.fragment_rear_console, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the touch listeners are reattached from the array's current
        // contents each time the fragment becomes visible again.
        btnL1 = getView().findViewById(R.id.btn_rear_left_1);
        btnL2 = getView().findViewById(R.id.btn_rear_left_2);
        btnR1 = getView().findViewById(R.id.btn_rear_right_1);
        btnR2 = getView().findViewById(R.id.btn_rear_right_2);

        // The name looked up and the key sent differ. An entry named L1 enables the button that
        // sends LB, L2 sends LT, R1 sends RB and R2 sends RT.
        if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L1") != null) {
            btnL1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    // Returning false leaves the touch unconsumed, so the Button's own handling
                    // still runs after the key event is sent.
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.LB, ev.getAction());
                    return false;
                }
            });
        }
        else
            btnL1.setVisibility(GONE);

        if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "L2") != null) {
            btnL2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.LT, ev.getAction());
                    return false;
                }
            });
        }
        else
            btnL2.setVisibility(GONE);

        if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R1") != null) {
            btnR1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.RB, ev.getAction());
                    return false;
                }
            });
        }
        else
            btnR1.setVisibility(GONE);

            if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "R2") != null) {
            btnR2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.RT, ev.getAction());
                    return false;
                }
            });
        }
        else
                btnR2.setVisibility(GONE);
    }


    /**
     * Chaining setter that stores the array reference. Call it before the fragment starts, because
     * onStart is the only place that reads it.
     */
    public PadButtonRearFragment setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers) {
        this.keyTouchMappers = keyTouchMappers;
        return this;
    }
}
