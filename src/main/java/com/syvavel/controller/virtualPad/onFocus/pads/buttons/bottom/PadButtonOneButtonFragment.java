/*
 * Shows a single button, pad_right_1, tinted and labelled from the inherited mFabBackColor,
 * mFabTextColor and mFabAction1, and routes its touches to the inherited sendButtonEvent.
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

public class PadButtonOneButtonFragment extends PadButtonFragment
{
	public static final String TAG = "PadButtonTwo";

	private Button fab1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		return themedInflater.inflate(R.layout.fragment_pad_right_one, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The lookup runs in onStart, so each restart sets the button up again and swaps in a
		// fresh touch listener.
		fab1 = getView().findViewById(R.id.pad_right_1);

		fab1.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));

		fab1.setText(mFabAction1.getAndroidName());
		fab1.setTextColor(mFabTextColor);

		// An alpha of 50 on the 0 to 255 scale keeps the background about 20 percent opaque.
		fab1.getBackground().setAlpha(50);

		fab1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int identifier = GameControllerManager.createEventIdentifier();
				// The return value comes from sendButtonEvent; when it is true, the Button's own
				// touch handling is skipped for that event.
				return sendButtonEvent(identifier, event, fab1, mFabAction1);
			}
		});
	}


}
