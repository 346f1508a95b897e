/*
 * Ends text entry: the soft keyboard is toggled, then one Tab press and release is injected
 * through Instrumentation; the client goes unused.
 */
package com.syvavel.controller.clientController.actions.actionList;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.syvavel.controller.clientController.ClientSocket;
import com.syvavel.controller.clientController.actions.Action;

public class EditTextEndAction implements Action {
    @Override
    public void doAction(Context context, ClientSocket client) {
       hideKeyBoard(context);

        Instrumentation inst = new Instrumentation();
        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_TAB);
    }

    private void hideKeyBoard(Context context){
        InputMethodManager imm = (InputMethodManager)   context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips visibility: a shown keyboard is hidden with HIDE_NOT_ALWAYS, and a
        // hidden one is shown with SHOW_IMPLICIT.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
