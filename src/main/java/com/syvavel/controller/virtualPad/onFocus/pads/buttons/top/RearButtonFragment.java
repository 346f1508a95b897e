/*
 * Builds the rear shoulder buttons of the top pad from up to four key mappers chosen by the
 * caller. setButton sorts the given mappers into the L1, L2, R1 and R2 slots by their Android
 * name, and it must run before onStart reads those slots. onStart hides each button whose slot is
 * empty. It styles each other button as a faint gray button labelled with the mapper's name, with
 * a listener that hands every touch to sendButtonEvent from PadButtonFragment. The listener
 * returns whatever sendButtonEvent returns, so that method decides whether the touch is consumed.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.top;

import static android.view.View.GONE;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.PadButtonFragment;
import com.syvavel.player.R;

public class RearButtonFragment extends PadButtonFragment
{
    private Button btnL1;
    private Button btnL2;
    private Button btnR1;
    private Button btnR2;
    /**
     * Slot fields filled only by setButton. A null slot means the matching button is hidden at
     * start.
     */
    private KeyTouchMapper mL1;
    private KeyTouchMapper mL2;
    private KeyTouchMapper mR1;
    private KeyTouchMapper mR2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The AppTheme wrapper makes the inflated rear buttons use that theme whatever the host
        // activity's theme is. attachToRoot is false because the container adds the view.
        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater gamePadInflater = inflater.cloneInContext(contextThemeWrapper);

        return gamePadInflater.inflate(R.layout.fragment_rear, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The views exist here because onCreateView has already returned the inflated layout. R1
        // and R2 are configured before L1 and L2, but each button is handled independently, so the
        // order has no effect.
        btnR1 = getView().findViewById(R.id.btn_rear_right_1);
        btnR2 = getView().findViewById(R.id.btn_rear_right_2);
        btnL1 = getView().findViewById(R.id.btn_rear_left_1);
        btnL2 = getView().findViewById(R.id.btn_rear_left_2);

        if (mR1 != null) {
            // The tint list replaces the layout's background colour with plain gray for every
            // state of the button.
            btnR1.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            btnR1.setText(mR1.getAndroidName());
            btnR1.setTextColor(Color.WHITE);
            // Drawable alpha runs from 0 to 255, so 50 leaves the background about 20 percent
            // opaque. The white label text is not affected by this.
            btnR1.getBackground().setAlpha(50);
            btnR1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    // A fresh identifier is taken for every touch event. Both the button and its
                    // mapper are passed, so sendButtonEvent gets the view as well as the key.
                    int identifier = GameControllerManager.createEventIdentifier();
                    return sendButtonEvent(identifier, ev, btnR1, mR1);
                }
            });
        } else
            btnR1.setVisibility(GONE);

        if (mR2 != null) {
            btnR2.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            btnR2.setText(mR2.getAndroidName());
            btnR2.setTextColor(Color.WHITE);
            btnR2.getBackground().setAlpha(50);
            btnR2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    return sendButtonEvent(identifier, ev, btnR2, mR2);
                }
            });
        } else
            btnR2.setVisibility(GONE);

        if (mL1 != null) {
            btnL1.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            btnL1.setText(mL1.getAndroidName());
            btnL1.setTextColor(Color.WHITE);
            btnL1.getBackground().setAlpha(50);
            btnL1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    return sendButtonEvent(identifier, ev, btnL1, mL1);
                }
            });
        } else
            btnL1.setVisibility(GONE);

        if (mL2 != null) {
            btnL2.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            btnL2.setText(mL2.getAndroidName());
            btnL2.setTextColor(Color.WHITE);
            btnL2.getBackground().setAlpha(50);
            btnL2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    int identifier = GameControllerManager.createEventIdentifier();
                    return sendButtonEvent(identifier, ev, btnL2, mL2);
                }
            });
        } else
            btnL2.setVisibility(GONE);
    }

    /**
     * Matching uses each mapper's Android name. Names other than L1, L2, R1 and R2 are skipped. A
     * later mapper with the same name replaces an earlier one, and slots not named in this call
     * keep their earlier value. A null element throws NullPointerException when its name is read.
     * Example: with mappers named R1 and X, only mR1 is filled, so onStart shows just the R1
     * button.
     */
    public RearButtonFragment setButton(KeyTouchMapper... keyTouchMappers)
    {
        for (KeyTouchMapper mapper :
                keyTouchMappers) {
            switch (mapper.getAndroidName()) {
                case "L1":
                    mL1  =  mapper;
                    break;
                case "L2":
                    mL2  =  mapper;
                    break;
                case "R1":
                    mR1  =  mapper;
                    break;
                case "R2":
                    mR2  =  mapper;
                    break;
                default:
                    break;
            }
        }
        // Returns this so the call can be chained straight onto construction.
        return this;
    }
}
