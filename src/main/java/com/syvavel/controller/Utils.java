/*
 * Handler that forwards queued outgoing commands to a CommandSender on the thread of the given
 * Looper.
 */
package com.syvavel.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvavel.controller.gamecontroller.sender.MessageBuilder;

public class Utils {
    private static final String TAG = "Utils";

    public interface CommandSender {
        void sendString(String string, int id);
    }

    public static final class CommandHandler extends Handler {
        final CommandSender connection;

        public CommandHandler(Looper looper, CommandSender sender) {
            super(looper);
            this.connection = sender;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_SEND is forwarded; obj must be a String or the cast throws, and sendingUid
            // is reused as the id.
            if (msg.what == MessageBuilder.MSG_SEND) {
                connection.sendString((String) msg.obj, msg.sendingUid);
            }
            super.handleMessage(msg);
        }
    }
}
