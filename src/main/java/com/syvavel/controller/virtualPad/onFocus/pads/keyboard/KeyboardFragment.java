/*
 * Shows the soft keyboard over the game and removes itself when typing ends. onCreateView inflates
 * a themed layout whose root is a KeyboardFragmentView. onStart makes that view focusable, gives
 * it the inherited gameControllerManager and a close callback, focuses it and forces the input
 * method open. clearFocus is where the fragment is removed: a click on the view, the back hook and
 * the IME done action all lead to it. It hides the keyboard, removes the fragment and asks
 * GamePlayActivity to restore the player view.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.keyboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.GamePlayActivity;
import com.syvavel.player.R;

public class KeyboardFragment extends PadFragment
{
	public final static String TAG = "KeyboardFragment";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Retain this fragment across configuration changes.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Wraps the activity in AppTheme so the layout is styled by AppTheme whatever theme the
		// activity uses.
		Context wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
		LayoutInflater localInflater = inflater.cloneInContext(wrapper);

		return localInflater.inflate(R.layout.fragment_keyboard, container, false);
	}

	private KeyboardFragmentView getEditableView()
	{
		// The cast assumes the root of fragment_keyboard is a KeyboardFragmentView; getView gives
		// null before the view is created or after it is destroyed, hence the null checks in
		// callers.
		return (KeyboardFragmentView)getView();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		KeyboardFragmentView editable = getEditableView();
		if(editable != null)
		{
			editable.setFocusable(true);
			editable.setFocusableInTouchMode(true);
			// Must be set before input starts, because the view's input connection calls the
			// manager without a null check.
			editable.mGameControllerManager = gameControllerManager;

			editable.mOnImeBack = this::clearFocus;

			// Clicking the view also closes the keyboard
			editable.setOnClickListener(__ -> KeyboardFragment.this.clearFocus());

			// The view is focused before the keyboard is forced open so the input method binds to
			// this view's input connection.
			editable.requestFocus();
			InputMethodManager imm = (InputMethodManager)(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
			if(imm != null)
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	private void clearFocus()
	{
		KeyboardFragmentView editable = getEditableView();
		if(editable != null)
		{
			editable.clearFocus();

			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
				imm.hideSoftInputFromWindow(editable.getWindowToken(), 0);

			// commit is asynchronous, so getActivity is still attached on the next line when the
			// player view is restored.
			getFragmentManager().beginTransaction().remove(this).commit();
			GamePlayActivity activity = (GamePlayActivity)getActivity();
			activity.setViewForPlayer();
		}
	}
}
