/*
 * Opens the client app through the launch intent of its fixed package name; when the package
 * manager returns null, as for an app not installed or without a launcher activity, nothing
 * happens.
 */
package com.syvavel.controller.clientController.actions.actionList;

import android.content.Context;
import android.content.Intent;

import com.syvavel.controller.clientController.ClientSocket;
import com.syvavel.controller.clientController.actions.Action;

public class StartAction implements Action {
    @Override
    public void doAction(Context context, ClientSocket client) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.syvavel.client");
        if (launchIntent != null) {
            context.startActivity(launchIntent);
        }
    }
}
