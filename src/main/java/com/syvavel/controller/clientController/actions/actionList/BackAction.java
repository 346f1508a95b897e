/*
 * Injects one press and release of the Back key through a new Instrumentation, waiting until it is
 * handled; the context and client go unused.
 */
package com.syvavel.controller.clientController.actions.actionList;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyEvent;

import com.syvavel.controller.clientController.ClientSocket;
import com.syvavel.controller.clientController.actions.Action;

public class BackAction implements Action {
    @Override
    public void doAction(Context context, ClientSocket client) {
        Instrumentation inst = new Instrumentation();
        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
    }
}
