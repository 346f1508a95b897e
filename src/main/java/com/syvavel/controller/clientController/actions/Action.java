package com.syvavel.controller.clientController.actions;

import android.content.Context;

import com.syvavel.controller.clientController.ClientSocket;

/**
 * Interface for every actions available in the tablet.
 */
public interface Action {

    /**
     * Call to perform action.
     *
     * @param context The application context.
     * @param clientSocket The clientSocket to send the action to the tv.
     */
    void doAction(Context context, ClientSocket clientSocket);
}
