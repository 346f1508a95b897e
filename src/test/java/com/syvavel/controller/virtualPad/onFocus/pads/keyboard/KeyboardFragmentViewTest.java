package com.syvavel.controller.virtualPad.onFocus.pads.keyboard;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.syvavel.controller.gamecontroller.InputLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardFragmentViewTest {

    @Test
    public void textGoesAsUnicodeAndDeleteOrDoneAsKeys() throws Exception {
        try (InputLink link = new InputLink()) {
            KeyboardFragmentView view = new KeyboardFragmentView(RuntimeEnvironment.getApplication());
            view.mGameControllerManager = link.connected();
            InputConnection input = view.onCreateInputConnection(new EditorInfo());

            input.commitText("hé", 1);
            // 'h' is U+0068 and 'é' is U+00E9, written in lower-case hex after u_.
            assertEquals("player 1: u_0068;", link.next());
            assertEquals("player 1: u_00e9;", link.next());
            input.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            // Only the key-down is sent, so delete gives a press and no release before the next
            // command.
            assertEquals("player 1: 0x08|0;", link.next());
            input.performEditorAction(EditorInfo.IME_ACTION_DONE);
            // Done is sent as a press and then a release of its own key.
            assertEquals("player 1: 0x0D|0;", link.next());
            assertEquals("player 1: 0x0D|1;", link.next());
        }
    }
}
