/*
 * Answers a status request by sending, under StateEnum.STATUS, the text true or false for whether
 * this app is on screen.
 */
package com.syvavel.controller.clientController.actions.actionList;

import android.app.ActivityManager;
import android.content.Context;

import com.syvavel.controller.clientController.ClientSocket;
import com.syvavel.controller.clientController.actions.Action;
import com.syvavel.controller.clientController.actions.StateEnum;

public class GetStatusAction implements Action {
    @Override
    public void doAction(Context context, ClientSocket client) {
        client.sendMessage(StateEnum.STATUS, Boolean.toString(getStatusApp(context)));
    }

    public static  boolean getStatusApp(Context context){

        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first process whose name contains this package name decides, so a name like
        // com.example:remote also matches; visible or foreground importance gives true, any other
        // gives false, and no match at all gives false.
        for(ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()){
            if(process.processName.contains(context.getPackageName())){
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ||
                        process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }

        return false;
    }
}
