/*
 * Keyboard pad that builds a RemoteKeyBoardFragment configured with the socket, controller, ip and
 * focused field, and through the three-argument PadView constructor shows it in idMainLayout
 * during construction; show does nothing.
 */
package com.syvavel.controller.virtualPad.remoteClient.remote.keyBoard;

import android.app.Activity;

import com.syvavel.controller.clientController.RemoteSocket;
import com.syvavel.controller.clientController.actions.EditTextFocused;
import com.syvavel.controller.virtualPad.remoteClient.PadView;
import com.syvavel.controller.virtualPad.remoteClient.remote.RemoteController;

public class RemoteKeyBoardPad extends PadView {
    public RemoteKeyBoardPad(Activity activity, int idMainLayout, RemoteSocket remoteSocket, RemoteController remoteController, String ip, EditTextFocused editTextFocused) {
        super(activity, new RemoteKeyBoardFragment().setFragment(remoteSocket, remoteController, ip, editTextFocused), idMainLayout);
    }

    @Override
    public void show() {

    }
}
