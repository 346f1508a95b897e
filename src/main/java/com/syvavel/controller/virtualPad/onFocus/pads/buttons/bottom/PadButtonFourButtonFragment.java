/*
 * Shows four on-screen buttons whose tint, text colour and labels come from the inherited
 * mFabBackColor, mFabTextColor and mFabAction1 to mFabAction4 fields, and passes every touch on a
 * button to the inherited sendButtonEvent with that button's action. onCreateView only inflates
 * the layout, and onStart looks the buttons up and configures them. So the layout must hold
 * pad_right_1 to pad_right_4, and those inherited fields must be filled by the time the fragment
 * starts.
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

public class PadButtonFourButtonFragment extends PadButtonFragment
{
	public static final String TAG = "PadButtonThree";

	private Button fab1;
	private Button fab2;
	private Button fab3;
	private Button fab4;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is cloned with a ContextThemeWrapper so the layout is inflated with
		// AppTheme styling whatever theme the host activity uses.
		LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		return themedInflater.inflate(R.layout.fragment_pad_right_four, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Lookups run in onStart, after onCreateView has produced the view, and every restart
		// repeats the whole setup. A view keeps a single touch listener, so the listeners set
		// below replace the earlier ones.
		fab1 = getView().findViewById(R.id.pad_right_1);
		fab2 = getView().findViewById(R.id.pad_right_2);
		fab3 = getView().findViewById(R.id.pad_right_3);
		fab4 = getView().findViewById(R.id.pad_right_4);

		fab1.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));
		fab2.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));
		fab3.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));
		fab4.setBackgroundTintList(ColorStateList.valueOf(mFabBackColor));

		fab1.setText(mFabAction1.getAndroidName());
		fab1.setTextColor(mFabTextColor);
		fab2.setText(mFabAction2.getAndroidName());
		fab2.setTextColor(mFabTextColor);
		fab3.setText(mFabAction3.getAndroidName());
		fab3.setTextColor(mFabTextColor);
		fab4.setText(mFabAction4.getAndroidName());
		fab4.setTextColor(mFabTextColor);

		// Drawable alpha runs from 0 to 255, so 50 leaves each background about 20 percent opaque
		// while the label text stays fully visible.
		fab1.getBackground().setAlpha(50);
		fab2.getBackground().setAlpha(50);
		fab3.getBackground().setAlpha(50);
		fab4.getBackground().setAlpha(50);

		fab1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new identifier is requested for every motion event, whether down, move or up,
				// not once per press.
				int identifier = GameControllerManager.createEventIdentifier();
				// The listener returns what sendButtonEvent returns; a true result stops the
				// Button's own onTouchEvent from running for that event.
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

		fab4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int identifier = GameControllerManager.createEventIdentifier();
				return sendButtonEvent(identifier, event, fab4, mFabAction4);
			}
		});
	}
}
