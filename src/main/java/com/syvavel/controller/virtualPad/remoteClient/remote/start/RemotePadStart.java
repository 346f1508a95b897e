/*
 * Wraps a start-button fragment, built with the given socket and address, in a pad view whose
 * show() does nothing.
 */
package com.syvavel.controller.virtualPad.remoteClient.remote.start;

import android.app.Activity;

import com.syvavel.controller.clientController.RemoteSocket;
import com.syvavel.controller.virtualPad.remoteClient.PadView;

public class RemotePadStart extends PadView {

    public RemotePadStart(Activity activity, int themeId, RemoteSocket remoteSocket, String socketIp) {
        super(activity, new RemotePadStartFragment().setFragment(remoteSocket, socketIp), themeId);
    }

    /**
     * Left empty, so calling show() on this pad displays nothing.
     */
    @Override
    public void show() {
        //Not to show fragement
    }
}
