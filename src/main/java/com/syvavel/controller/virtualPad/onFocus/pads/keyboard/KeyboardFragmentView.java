/*
 * A FrameLayout that presents itself as a text editor so the input method sends its output here,
 * then turns that output into remote key and unicode events through GameControllerManager.
 * KeyboardFragment sets mGameControllerManager and mOnImeBack before focusing it. The anonymous
 * BaseInputConnection sends committed text as unicode and digit key-ups as unicode. It sends
 * delete or enter key events as key down or up, and a one-character backspace as a BACKSPACE press
 * and release. The done action becomes a RETURN press and release followed by mOnImeBack. mText is
 * the local buffer the input method edits through the base connection.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.controller.gamecontroller.VirtualKeyMapping;
import com.syvavel.utils.Logger;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class KeyboardFragmentView extends FrameLayout
{
	public final static String TAG = "KeyboardFragmentView";

	/**
	 * Package-private so KeyboardFragment can set it; used by every forwarding path of the input
	 * connection.
	 */
	GameControllerManager mGameControllerManager;
	/**
	 * Close callback shared by the back key, the mode button and the IME done action.
	 */
	Runnable mOnImeBack;

	/**
	 * Returned by getEditable; the base class methods called through super keep it in step with
	 * what the input method believes was typed.
	 */
	SpannableStringBuilder mText;
	private KeyCharacterMap mCharactersMap;

	public KeyboardFragmentView(Context context)
	{
		this(context, null);
	}

	public KeyboardFragmentView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public KeyboardFragmentView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		init();
	}

	private void init()
	{
		mText = new SpannableStringBuilder();
	}

	@Override
	public boolean onCheckIsTextEditor()
	{
		// Returning true makes the input method treat this plain layout as an editor and call
		// onCreateInputConnection.
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		Logger.INSTANCE.d(TAG, "onCreateInputConnection");

		outAttrs.actionLabel = null;
		outAttrs.label = "Test text";
		// No suggestions plus the visible-password variation asks the input method for plain,
		// uncorrected characters; NO_EXTRACT_UI keeps the fullscreen extract editor from covering
		// the game in landscape.
		outAttrs.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
				| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		outAttrs.privateImeOptions = "nm";

		// fullEditor is false, so the base connection works as a simple, non-full editor over
		// mText.
		return new BaseInputConnection(this, false)
		{
			// True only while super.commitText runs, so key events the base class sends for
			// committed text are dropped and the same character is not forwarded twice.
			boolean mInCommit;

			@Override
			public boolean sendKeyEvent(KeyEvent event)
			{
				Logger.INSTANCE.d(TAG, "Send key " + event);
				/* Only digits, delete and enter are forwarded from key events.
				 * Characters are sent with commitText */
				if(mInCommit)
					return false;

				int action = event.getAction();
				if(action == KeyEvent.ACTION_UP || action == KeyEvent.ACTION_DOWN )
				{
					int keyCode = event.getKeyCode();
					// Digits are forwarded once per press, on release; for example KEYCODE_7 minus
					// KEYCODE_0 gives 7, sent as the string "7". A digit's key-down matches
					// neither branch and is ignored.
					if(action == KeyEvent.ACTION_UP && (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9))
					{
						// Les touches chiffres sont envoyées en unicode, au relâchement uniquement
						String s = (keyCode - KeyEvent.KEYCODE_0) + "";
						mGameControllerManager.sendUnicode(GameControllerManager.createEventIdentifier(), s);
					}
					else if(keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER)
					{
						// Looked up with no meta state; a null result means there is no server
						// code for the key, and nothing is sent.
						ServerKeyCode c = VirtualKeyMapping.getFromKeyCode(keyCode, 0, false);
						if(c == null)
						{
							Logger.INSTANCE.d(TAG, "No keycode for " + keyCode);
							return false;
						}
						mGameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), c,
								action == KeyEvent.ACTION_DOWN, InputDevice.SOURCE_KEYBOARD);
					}
				}
				// Returns false whether or not the event was forwarded.
				return false;
			}

			@Override
			public Editable getEditable()
			{
				return mText;
			}

			@Override
			public boolean deleteSurroundingText(int beforeLength, int afterLength)
			{
				/* A single character deleted before the cursor is forwarded as a backspace press */
				if(beforeLength == 1 && afterLength == 0)
				{
					mGameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.BACKSPACE,
							true, InputDevice.SOURCE_KEYBOARD);
					mGameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.BACKSPACE,
							false, InputDevice.SOURCE_KEYBOARD);
				}
				return super.deleteSurroundingText(beforeLength, afterLength);
			}

			@Override
			public boolean performEditorAction(int actionCode)
			{
				// The done action is handled here and returns false after closing; any other
				// action code goes to the base class.
				if(actionCode == EditorInfo.IME_ACTION_DONE)
				{
					// L'action "terminé" est envoyée comme un appui sur entrée, puis ferme le clavier
					KeyboardFragmentView.this.mGameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.RETURN,
							true, InputDevice.SOURCE_KEYBOARD);
					KeyboardFragmentView.this.mGameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.RETURN,
							false, InputDevice.SOURCE_KEYBOARD);

					if(mOnImeBack != null)
						mOnImeBack.run();
					return false;
				}

				return super.performEditorAction(actionCode);
			}

			@Override
			public boolean commitText(CharSequence text, int newCursorPosition)
			{
				// The text is sent as unicode before super runs with the flag raised; committing
				// "é" sends "é" once, and any key events the base class emits meanwhile return
				// early in sendKeyEvent.
				mInCommit = true;
				KeyboardFragmentView.this.mGameControllerManager.sendUnicode(GameControllerManager.createEventIdentifier(), text.toString());
				boolean ret = super.commitText(text, newCursorPosition);
				mInCommit = false;
				return ret;
			}
		};
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// Back and the mode button close on key-up only, so one press triggers one close; the
		// event is still passed to the normal dispatch afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_MODE)
		{
			if(event.getAction() == KeyEvent.ACTION_UP && mOnImeBack != null)
				mOnImeBack.run();
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Loads the virtual keyboard character map on first use and reuses it afterwards.
	 */
	private KeyCharacterMap getCharactersMap()
	{
		if(mCharactersMap == null)
			mCharactersMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
		return mCharactersMap;
	}

	/**
	 * NFD splits "é" into "e" plus a combining acute accent, then the pattern removes every run of
	 * combining marks, giving "e".
	 */
	public String stripAccent(String s)
	{
		String strTemp = Normalizer.normalize(s, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		return pattern.matcher(strTemp).replaceAll("");
	}
}
