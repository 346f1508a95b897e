/*
 * Shows three buttons, pad_right_1 to pad_right_3, with tint, text colour and labels taken from
 * the inherited mFabBackColor, mFabTextColor and mFabAction1 to mFabAction3. Each touch is
 * forwarded to the inherited sendButtonEvent with the matching action. The fields are read in
 * onStart, so they must be set before the fragment starts.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.PadButtonFragment;
import com.syvavel.player.R;

public class PadButtonThreeButtonFragment extends PadButtonFragment
{
	public static final String TAG = "PadButtonThree";

	private Button fab1;
	private Button fab2;
	private Button fab3;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		return themedInflater.inflate(R.layout.fragment_pad_right_three, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Views are found in onStart, after onCreateView has inflated them, and each restart
		// reapplies the styling and replaces the listeners.
		fab1 = getView().findViewById(R.id.pad_right_1);
		fab2 = getView().findViewById(R.id.pad_right_2);
		fab3 = getView().findViewById(R.id.pad_right_3);

		fab1.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));
		fab2.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));
		fab3.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));

		fab1.setText(mFabAction1.getAndroidName());
		fab1.setTextColor(mFabTextColor);
		fab2.setText(mFabAction2.getAndroidName());
		fab2.setTextColor(mFabTextColor);
		fab3.setText(mFabAction3.getAndroidName());
		fab3.setTextColor(mFabTextColor);

		// Alpha 50 of 255 makes the three backgrounds mostly transparent, about 20 percent opaque.
		fab1.getBackground().setAlpha(50);
		fab2.getBackground().setAlpha(50);
		fab3.getBackground().setAlpha(50);

		fab1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every motion event gets its own newly requested identifier, so one press sends
				// several events with separate identifiers.
				int identifier = GameControllerManager.createEventIdentifier();
				// Returning sendButtonEvent's result lets it decide whether the Button's own
				// onTouchEvent also runs; true consumes the event.
				return sendButtonEvent(identifier, event, fab1, mFabAction1);
			}
		});

		fab2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int identifier = GameControllerManager.createEventIdentifier();
				return sendButtonEvent(identifier, event, fab2, mFabAction2);
			}
		});

		fab3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int identifier = GameControllerManager.createEventIdentifier();
				return sendButtonEvent(identifier, event, fab3, mFabAction3);
			}
		});
	}
}
