/*
 * Shows the Back, Select and Start buttons with their labels from fragment_option_center. Each
 * button keeps only if a mapper of that name is found in the array set by setKeyTouchMappers. A
 * kept button forwards its touches through the inherited sendTouch as the matching KeyTouchMapper
 * constant. A missing one is hidden along with its TextView label. The check runs in onStart, so
 * the mappers must be set before the fragment starts.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.classic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class PadButtonCenterFragment extends PadFragment
{
	/**
	 * Mappers looked up by name in onStart to decide which of the three buttons stay.
	 */
	private KeyTouchMapper[] keyTouchMappers;

	private Button btnBack;
	private Button btnSelect;
	private Button btnStart;

	private TextView tvwBack;
	private TextView tvwSelect;
	private TextView tvwStart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
		return themedInflater.inflate(R.layout.fragment_option_center, container, false);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		btnBack = getView().findViewById(R.id.option_center_btn_back);
		btnSelect = getView().findViewById(R.id.option_center_btn_select);
		btnStart = getView().findViewById(R.id.option_center_btn_start);

		tvwBack = getView().findViewById(R.id.option_center_tvw_back);
		tvwSelect = getView().findViewById(R.id.option_center_tvw_select);
		tvwStart = getView().findViewById(R.id.option_center_tvw_start);

		// Only the presence of a "Back" entry is checked here. The event below always uses the
		// KeyTouchMapper.Back constant, not the element that was found.
		if(KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "Back") != null)
		{
			btnBack.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					// A new identifier is requested on every motion event, and the raw action code
					// (down, move, up and so on) goes to sendTouch.
					sendTouch(identifier, KeyTouchMapper.Back, event.getAction());
					// False lets the Button's own touch handling run as well, so it still shows
					// the pressed state.
					return false;
				}
			});
		}
		else
		{
			// GONE removes both the button and its label from the layout, so no empty gap is left.
			// Setup is redone on every onStart, but a view hidden here is never made visible again
			// by this code.
			btnBack.setVisibility(View.GONE);
			tvwBack.setVisibility(View.GONE);
		}
		// Same pattern as Back: finding "Select" by name decides whether the button is wired or
		// hidden.
		if(KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "Select") != null)
		{
			btnSelect.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					sendTouch(identifier, KeyTouchMapper.Select, event.getAction());
					return false;
				}
			});
		}
		else
		{
			btnSelect.setVisibility(View.GONE);
			tvwSelect.setVisibility(View.GONE);
		}
		// Same pattern for "Start": the name lookup decides whether the button is wired to
		// KeyTouchMapper.Start or hidden along with its label.
		if(KeyTouchMapper.getKeyTouchByName(keyTouchMappers, "Start") != null)
		{
			btnStart.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int identifier = GameControllerManager.createEventIdentifier();
					sendTouch(identifier, KeyTouchMapper.Start, event.getAction());
					return false;
				}
			});
		}
		else
		{
			btnStart.setVisibility(View.GONE);
			tvwStart.setVisibility(View.GONE);
		}
	}

	public PadButtonCenterFragment setKeyTouchMappers(KeyTouchMapper[] keyTouchMappers)
	{
		this.keyTouchMappers = keyTouchMappers;
		return (this);
	}
}
