/*
 * Shows up to four face buttons, A, B, X and Y, in a row on the right side of the virtual pad and
 * turns touches on them into controller key events. The caller passes in the enabled keys through
 * setKeyTouchMappers before the fragment starts. onCreateView inflates the themed layout. onStart
 * then finds each button and hides it when its name is absent from that array. Otherwise it labels
 * the button and attaches a listener that forwards every touch action to sendTouch from
 * PadFragment with a newly requested event identifier.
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

public class PadButtonFourLinearButtonFragment extends PadFragment {

    private Button btnA;
    private Button btnB;
    private Button btnX;
    private Button btnY;
    /**
     * Keys enabled for this pad, set through setKeyTouchMappers. onStart only asks whether each of
     * the names A, B, X and Y is present in it, and reads nothing else from it.
     */
    private KeyTouchMapper[] keyTouchMappers;

    public PadButtonFourLinearButtonFragment()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Cloning the inflater with an AppTheme wrapper makes the pad's views take that theme,
        // whatever theme the hosting activity uses. attachToRoot is false because the fragment
        // machinery adds the returned view to the container itself.
        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater gamePadInflater = inflater.cloneInContext(contextThemeWrapper);

        return gamePadInflater.inflate(R.layout.fragment_pad_right_four_linear, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getView() is non-null here because onCreateView runs before onStart. The ids run in
        // reverse order: A sits on pad_right_4 and Y on pad_right_1.
        btnA = getView().findViewById(R.id.pad_right_4);
        btnB = getView().findViewById(R.id.pad_right_3);
        btnX = getView().findViewById(R.id.pad_right_2);
        btnY = getView().findViewById(R.id.pad_right_1);

        // The array only decides whether the button shows. Its label and the key it sends come
        // from the fixed KeyTouchMapper.A constant, not from the matched entry.
        if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "A") != null) {
            btnA.setText(KeyTouchMapper.A.getAndroidName());
            btnA.setTextColor(getResources().getColor(android.R.color.white));
            btnA.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    // An identifier is requested anew for every touch event, down, move and up
                    // alike. Returning false leaves the event unconsumed, so the Button's own
                    // touch handling, such as its pressed state, still runs.
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.A, ev.getAction());
                    return false;
                }
            });
        }
        else
            btnA.setVisibility(GONE);

        if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "B") != null) {
            btnB.setText(KeyTouchMapper.B.getAndroidName());
            btnB.setTextColor(getResources().getColor(android.R.color.white));
            btnB.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.B, ev.getAction());
                    return false;
                }
            });
        }
        else
            btnB.setVisibility(GONE);

        if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "X") != null) {
            btnX.setText(KeyTouchMapper.X.getAndroidName());
            btnX.setTextColor(getResources().getColor(android.R.color.white));
            btnX.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.X, ev.getAction());
                    return false;
                }
            });
        }
        else
            btnX.setVisibility(GONE);

        if (KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "Y") != null) {
            btnY.setText(KeyTouchMapper.Y.getAndroidName());
            btnY.setTextColor(getResources().getColor(android.R.color.white));
            btnY.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    sendTouch(identifier, KeyTouchMapper.Y, ev.getAction());
                    return false;
                }
            });
        }
        else
            btnY.setVisibility(GONE);
    }

    /**
     * Keeps the array reference and returns this for chaining. It must be called before onStart,
     * the only reader of the field. A call made after that takes effect only at the next onStart.
     */
    public PadButtonFourLinearButtonFragment setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers) {
        this.keyTouchMappers = keyTouchMappers;
        return this;
    }
}
