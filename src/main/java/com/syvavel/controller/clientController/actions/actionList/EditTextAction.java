package com.syvavel.controller.clientController.actions.actionList;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.syvavel.controller.clientController.ClientSocket;
import com.syvavel.controller.clientController.actions.Action;

public class EditTextAction implements Action{

    /**
     * Number of events produced by the last applied text; it is static, so every instance shares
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
        // Loops oldLength + 1 times, so even the first call, with 0, sends one delete.
        for (int index = 0;index <= oldLength ;index++){
            inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
         }
    }

    private void applyText(String text) {
        Instrumentation inst = new Instrumentation();
        KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());

        // Every event as it is, ups and meta state included, so capitals and symbols arrive.
        for (KeyEvent event: events) {
            inst.sendKeySync(event);
        }
        // This counts down and up events rather than characters: "ab" gives 4, so the next clear
        // sends 5 deletes.
        oldLength = events.length;
    }
}
