/*
 * Holds up to five key mappers and a text and background color for a pad of buttons, each set
 * through a chained setter that returns this fragment. Subclasses route a button's touches through
 * sendButtonEvent, which changes the button background alpha and forwards press and release to
 * sendEvent from PadFragment with the mapper given for that button.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons;

import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;

import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;

public abstract class PadButtonFragment extends PadFragment {

    public static final String                          TAG                 = "PadButton";
    /**
     * Slots filled in argument order by setButtonText; a slot stays null until a mapper is passed
     * for it.
     */
    protected           KeyTouchMapper                  mFabAction1;
    protected           KeyTouchMapper                  mFabAction2;
    protected           KeyTouchMapper                  mFabAction3;
    protected           KeyTouchMapper                  mFabAction4;
    protected           KeyTouchMapper                  mFabAction5;
    /**
     * White text on gray applies until setButtonTextColor or setButtonBackgroundColor replaces
     * these values.
     */
    protected           int                             mFabTextColor       = Color.WHITE;
    protected           int                             mFabBackColor       = Color.GRAY;

    protected PadButtonFragment() {
    }

    /**
     * Set the background color for all the button of the pad
     * @param color int of the  color
     * @return this fragment
     */
    public PadButtonFragment setButtonBackgroundColor(int color) {
        mFabBackColor = color;
        return this;
    }

    /**
     * Set the text color for all the button of the pad
     * @param color int of the text color color
     * @return this fragment
     */
    public PadButtonFragment setButtonTextColor(int color) {
        mFabTextColor = color;
        return this;
    }

    /**
     * Set the key mapper for the button
     * @param buttonEvents The mapper for the keyCode
     * @return this fragment
     */
    public PadButtonFragment setButtonText(KeyTouchMapper
                                                   ...buttonEvents) throws IllegalArgumentException {
        // Accepts one to five mappers: no arguments throw here, and six or more throw below, in
        // both cases before any slot is written.
        if (buttonEvents.length < 1)
            throw new IllegalArgumentException("Min Button numbers are 1 !");

        if (buttonEvents.length > 5)
            throw new IllegalArgumentException("Max Button Numbers are 5 !");

        // Index i picks the slot, so three mappers fill slots 1 to 3 while slots 4 and 5 keep
        // whatever they held before this call.
        for (int i = 0; i < buttonEvents.length; i++) {
            KeyTouchMapper buttonEvent = buttonEvents[i];
            switch (i) {
                case 0:
                    mFabAction1 = buttonEvent;
                    break;
                case 1:
                    mFabAction2 = buttonEvent;
                    break;
                case 2:
                    mFabAction3 = buttonEvent;
                    break;
                case 3:
                    mFabAction4 = buttonEvent;
                    break;
                case 4:
                    mFabAction5 = buttonEvent;
                    break;
            }
        }
        return this;
    }

    protected boolean sendButtonEvent(int identifier, MotionEvent event, Button fab, KeyTouchMapper
            keyTouchMapper) {
        // DOWN sets the background alpha to 170 of 255 and UP or CANCEL sets it to 50, so a held
        // button looks more opaque; both cases send the event with the same identifier and mapper.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fab.getBackground().setAlpha(170);
                sendEvent(identifier, keyTouchMapper, event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fab.getBackground().setAlpha(50);
                sendEvent(identifier, keyTouchMapper, event);
                break;

        }
        // Returning true consumes every action, so MOVE changes nothing and sends nothing.
        return true;
    }

}
