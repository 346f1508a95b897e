/*
 * Shows a console-style A/B/X/Y button cluster from fragment_pad_right_four_console. A button
 * stays only if the array given to setKeyTouchMappers holds a mapper with its name. A kept button
 * gets the constant's Android name as a white label, and its touches go to the inherited
 * sendTouch. A missing one is hidden. All of this runs in onStart, so the mappers must be set
 * before the fragment starts.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.classic;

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

public class PadButtonFourButtonFragment extends PadFragment
{
	/**
	 * Mappers searched by name in onStart; only whether "A", "B", "X" and "Y" are present matters.
	 */
	private KeyTouchMapper[] keyTouchMappers;

	private Button btnA;
	private Button btnB;
	private Button btnX;
	private Button btnY;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		return themedInflater.inflate(R.layout.fragment_pad_right_four_console, container, false);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The ids go in reverse of the letters: A is pad_right_4, B is pad_right_3, X is
		// pad_right_2 and Y is pad_right_1. Changing the layout ids moves the letters.
		btnA = getView().findViewById(R.id.pad_right_4);
		btnB = getView().findViewById(R.id.pad_right_3);
		btnX = getView().findViewById(R.id.pad_right_2);
		btnY = getView().findViewById(R.id.pad_right_1);

		// The name lookup only decides whether A is shown; the label and the events always use the
		// KeyTouchMapper.A constant.
		if(KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "A") != null)
		{
			btnA.setText(KeyTouchMapper.A.getAndroidName());
			btnA.setTextColor(getResources().getColor(android.R.color.white));
			btnA.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					// Every motion event gets a newly requested identifier and passes its raw
					// action code, so a press sends at least a down and an up with separate
					// identifiers.
					sendTouch(identifier, KeyTouchMapper.A, event.getAction());
					// Returning false lets the Button's default handling run too, so its pressed
					// state and the rest of the gesture still arrive.
					return false;
				}
			});
		}
		else
		{
			// GONE takes the button out of the layout altogether; nothing in onStart shows it
			// again on a later restart.
			btnA.setVisibility(View.GONE);
		}
		// B follows the same rule: present by name means labelled and wired to KeyTouchMapper.B,
		// absent means hidden.
		if(KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "B") != null)
		{
			btnB.setText(KeyTouchMapper.B.getAndroidName());
			btnB.setTextColor(getResources().getColor(android.R.color.white));
			btnB.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					sendTouch(identifier, KeyTouchMapper.B, event.getAction());
					return false;
				}
			});
		}
		else
		{
			btnB.setVisibility(View.GONE);
		}
		// X is checked the same way and wired to the KeyTouchMapper.X constant.
		if(KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "X") != null)
		{
			btnX.setText(KeyTouchMapper.X.getAndroidName());
			btnX.setTextColor(getResources().getColor(android.R.color.white));
			btnX.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					sendTouch(identifier, KeyTouchMapper.X, event.getAction());
					return false;
				}
			});
		}
		else
		{
			btnX.setVisibility(View.GONE);
		}
		// Y is checked the same way; it sits on pad_right_1 and is wired to KeyTouchMapper.Y.
		if(KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "Y") != null)
		{
			btnY.setText(KeyTouchMapper.Y.getAndroidName());
			btnY.setTextColor(getResources().getColor(android.R.color.white));
			btnY.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					sendTouch(identifier, KeyTouchMapper.Y, event.getAction());
					return false;
				}
			});
		}
		else
		{
			btnY.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns this so the call can be chained when the fragment is created.
	 */
	public PadButtonFourButtonFragment setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers)
	{
		this.keyTouchMappers = keyTouchMappers;
		return (this);
	}
}
