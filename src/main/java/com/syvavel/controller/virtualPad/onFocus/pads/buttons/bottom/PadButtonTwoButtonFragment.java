/*
 * Shows two buttons, pad_right_1 and pad_right_2, tinted and labelled from the inherited
 * mFabBackColor, mFabTextColor, mFabAction1 and mFabAction2, and forwards their touches to the
 * inherited sendButtonEvent. The buttons are configured in onStart, so those fields must be ready
 * before the fragment starts.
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

public class PadButtonTwoButtonFragment extends PadButtonFragment
{
	public static final String TAG = "PadButtonTwo";

	private Button fab1;
	private Button fab2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		return themedInflater.inflate(R.layout.fragment_pad_right_two, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Lookups happen in onStart, after the view exists, and repeat on each restart, replacing
		// the listeners set last time.
		fab1 = getView().findViewById(R.id.pad_right_1);
		fab2 = getView().findViewById(R.id.pad_right_2);

		fab1.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));
		fab2.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));

		fab1.setText(mFabAction1.getAndroidName());
		fab1.setTextColor(mFabTextColor);
		fab2.setText(mFabAction2.getAndroidName());
		fab2.setTextColor(mFabTextColor);

		// Alpha 50 on the 0 to 255 scale leaves each background about 20 percent opaque.
		fab1.getBackground().setAlpha(50);
		fab2.getBackground().setAlpha(50);


		fab1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A fresh identifier is requested on each motion event, down, move and up alike.
				int identifier = GameControllerManager.createEventIdentifier();
				// The returned value comes from sendButtonEvent; true keeps the Button's own touch
				// handling from running for that event.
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
	}


}
