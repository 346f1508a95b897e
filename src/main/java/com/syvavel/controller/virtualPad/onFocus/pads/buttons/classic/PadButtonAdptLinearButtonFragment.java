/*
 * Builds a variable-length row of circular buttons at view-creation time, one for each
 * KeyTouchMapper passed to setKeyTouchMappers and in array order. Each touch on a button is sent
 * through the inherited sendTouch as that button's mapper plus the raw action code.
 * setKeyTouchMappers must be called before the view is created, because onCreateView walks the
 * array.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.classic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

/**
 * Adapter for use of linear layout with custom KeyTouchMapper: one button per KeyTouchMapper
 */
public class PadButtonAdptLinearButtonFragment extends PadFragment
{
	/**
	 * Mappers set through setKeyTouchMappers. Their order fixes the order of the buttons in the
	 * row.
	 */
	private KeyTouchMapper[] keyTouchMappers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		View view = themedInflater.inflate(R.layout.fragment_pad_right, container, false);

		LinearLayout linearLayoutRight = view.findViewById(R.id.fragment_pad_right);

		// Each button is added to fragment_pad_right in array order; an empty array leaves the row
		// empty.
		for(final KeyTouchMapper keyTouchMapper : keyTouchMappers)
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels: 10 on the left and right, 5 on the top and bottom.
			params.setMargins(10,5,10,5);

			Button btn = new Button(getActivity());

			btn.setWidth(getResources().getDimensionPixelSize(R.dimen.button_size));
			btn.setHeight(getResources().getDimensionPixelSize(R.dimen.button_size));
			btn.setBackground(getResources().getDrawable(R.drawable.button_bg_circle));
			btn.setClickable(true);
			// The label is the mapper's own Android name, not a theme or layout string.
			btn.setText(keyTouchMapper.getAndroidName());
			btn.setTextColor(Color.WHITE);
			btn.setLayoutParams(params);
			btn.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					// The loop variable is final, so each listener keeps the mapper of its own
					// button.
					sendTouch(identifier, keyTouchMapper, event.getAction());
					// Returning false lets the Button's own onTouchEvent run as well. Because the
					// button is clickable, it consumes ACTION_DOWN and so keeps getting the move
					// and up events of the same press.
					return false;
				}
			});

			linearLayoutRight.addView(btn);
		}
		return view;
	}

	public PadButtonAdptLinearButtonFragment setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers)
	{
		this.keyTouchMappers = keyTouchMappers;
		return (this);
	}
}
