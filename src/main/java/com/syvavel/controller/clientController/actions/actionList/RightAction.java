/*
 * Injects one press and release of the D-pad Right key through a new Instrumentation, waiting
 * until it is handled; context and client stay unused.
 */
package com.syvavel.controller.clientController.actions.actionList;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyEvent;

import com.syvavel.controller.clientController.ClientSocket;
import com.syvavel.controller.clientController.actions.Action;

public class RightAction implements Action{
    @Override
    public void doAction(Context context, ClientSocket client) {
        Instrumentation inst = new Instrumentation();
        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
