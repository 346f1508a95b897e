/*
 * Hosts the opaque mouse pad. It inflates fragment_mouse_pad under AppTheme, finds the
 * MousePadDrawingView and passes it the inherited gameControllerManager, which the view needs
 * before its first touch. The view keeps its defaults: the arrow is drawn, and a press sends
 * left-button down.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.mouse.relative;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class MousePadFragment extends PadFragment
{
	private MousePadDrawingView mousePadDrawingView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The theme wrapper gives the layout AppTheme whatever theme the activity uses.
		Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
		LayoutInflater localInflater = inflater.cloneInContext(wrapper);

		View view = localInflater.inflate(R.layout.fragment_mouse_pad, container, false);

		mousePadDrawingView = view.findViewById(R.id.mouse_touch_pad_drawing_view);

		mousePadDrawingView.setGameControllerManager(gameControllerManager);
		return view;
	}

}
