/*
 * Supplies the Android views for gamepad Buttons and Joysticks, with DEFAULT as the stock
 * implementation. Its views pass touches on to the model objects: a button gets each raw
 * MotionEvent, while a joystick reports either a direction code or normalized X and Y values,
 * depending on whether it is directional.
 */
package com.syvavel.androidsdk.vgamepad;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.syvavel.androidsdk.R;
import com.syvavel.androidsdk.om.vgamepad.Button;
import com.syvavel.androidsdk.om.vgamepad.Joystick;
import com.syvavel.androidsdk.vgamepad.views.JoystickView;

public interface VirtualGamepadViewFactory {

    VirtualGamepadViewFactory DEFAULT = new VirtualGamepadViewFactory() {
        @Override
        public View createButton(Context context, Button button) {
            View view;
            // Text buttons get a styled Button with padding and minimum sizes zeroed, so the Yoga
            // layout alone sets their size; without text a plain ImageButton is used.
            if (button.getText() != null) {
                android.widget.Button btn = new android.widget.Button(context);
                btn.setPadding(0, 0, 0, 0);
                btn.setBackground(context.getDrawable(R.drawable.text_button));
                btn.setText(button.getText());
                btn.setMinWidth(0);
                btn.setMinHeight(0);
                btn.setTextColor(context.getResources().getColor(R.color.colorButtonText));
                view = btn;
            } else {
                ImageButton imageButton = new ImageButton(context);
                view = imageButton;
            }
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    button.onTouch(event);
                    // Returning false leaves the event unconsumed, so the widget's own touch
                    // handling, such as its pressed state, still runs.
                    return false;
                }
            });
            return view;
        }

        @Override
        public View createJoystick(Context context, Joystick joystick) {
            JoystickView joystickView = new JoystickView(context, R.color.colorJoystickThumb, R.color.colorJoystickBackground, R.color.colorJoystickActive);
            joystickView.setDirectionnal(joystick.isDirectional());
            joystickView.drawBackground();
            joystickView.setOnTouchListener((view, event) -> {
                // The view takes the event first; the touch state, direction and axes are read
                // from it afterwards.
                joystickView.drawStick(event);

                if (joystick.isDirectional()) {
                    // Directional sticks report on down or move only while the view reports a
                    // touch; actions other than these and release or cancel report nothing.
                    if ((event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE)
                            && joystickView.isTouchState()) {
                        joystick.handleDirection(joystickView.get8Direction());
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Releasing the stick, or a cancelled gesture, reports direction 0.
                        joystick.handleDirection(0);
                    }
                } else {
                    // Analog sticks report their axes on every event, release included.
                    joystick.handleXY(joystickView.getNormalizedX(), joystickView.getNormalizedY());
                }
                // Consuming every event keeps the rest of the gesture coming to this view.
                return true;
            });
            return joystickView;
        }
    };

    View createButton(Context context, Button button);

    View createJoystick(Context context, Joystick joystick);
}
