package com.syvavel.controller.clientController.actions.actionList;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.syvavel.controller.clientController.ClientSocket;
import com.syvavel.controller.clientController.actions.Action;

public class EditTextAction implements Action{

    /**
     * Number of characters typed by the last applied text; it is static, so every instance shares
     * it, and it starts at 0.
     */
    private static int oldLength;

    @Override
    public void doAction(Context context, ClientSocket client) {
        String text = client.getData();
        clearText();
        applyText(text);

    }

    private void clearText() {
        Instrumentation inst = new Instrumentation();
        // One delete per character the last text typed, none on the first call.
        for (int index = 0;index < oldLength ;index++){
            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
         }
    }

    private void applyText(String text) {
        Instrumentation inst = new Instrumentation();
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
        // A text with a character that no key types (an emoji) has no events: nothing is typed,
        // as Instrumentation.sendStringSync does.
        if (events == null) {
            oldLength = 0;
            return;
        }

        // Every event as it is, ups and meta state included, so capitals and symbols arrive.
        for (KeyEvent event: events) {
            inst.sendKeySync(event);
        }
        // The characters typed, so the next clear deletes just these: "ab" gives 2.
        oldLength = text.length();
    }
}
