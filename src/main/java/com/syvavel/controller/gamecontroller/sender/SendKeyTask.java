/*
 * Sends stored key states through the connection on a background thread, as "code|0;" for pressed
 * and "code|1;" for released. Codes starting with "M" go into a second string, so one run makes up
 * to two sendString calls, keys first, both with the same request id. The constructor logs
 * "@deprecated" at error level.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.AsyncTask;

import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.utils.Logger;

import java.util.EnumMap;

public class SendKeyTask extends AsyncTask<ConnectionSocketInt, Void, Void> {

    /**
     * One state per code; later puts overwrite earlier ones.
     */
    private EnumMap<ServerKeyCode, Boolean> keyStates;
    int requestId;

    SendKeyTask() {
        Logger.INSTANCE.e("SendKeyTask", "@deprecated");
        keyStates = new EnumMap<ServerKeyCode, Boolean>(ServerKeyCode.class);
        requestId = -1;

    }

    @Override
    protected Void doInBackground(ConnectionSocketInt... connectionSockets) {
        if (connectionSockets.length > 0) {
            ConnectionSocketInt connectionSocketInt = connectionSockets[0];
            StringBuilder keyBuffer = new StringBuilder();
            StringBuilder mouseBuffer = new StringBuilder();

            for (ServerKeyCode keyCode: keyStates.keySet()) {
                // Example: with A pressed and M1 released, "A|0;" is sent and then "M1|1;".
                if (keyCode.code.startsWith("M")) {
                    mouseBuffer.append(keyCode.code);
                    if (keyStates.get(keyCode)) {
                        mouseBuffer.append("|0;");
                    } else {
                        mouseBuffer.append("|1;");
                    }
                } else {
                    keyBuffer.append(keyCode.code);
                    if (keyStates.get(keyCode)) {
                        keyBuffer.append("|0;");
                    } else {
                        keyBuffer.append("|1;");
                    }
                }
            }

            // An empty buffer skips its send, so a run with no states sends nothing.
            if (keyBuffer.length() > 0) {
                connectionSocketInt.sendString(keyBuffer.toString(), this.requestId);
            }

            if (mouseBuffer.length() > 0) {
                connectionSocketInt.sendString(mouseBuffer.toString(), this.requestId);
            }


        } else {
            throw new IllegalArgumentException("SendKeyTask need at least one ConnectionSocketInt !");
        }
        return null;
    }

    public void putKeyStates(ServerKeyCode keyCode, boolean keyState) {
        keyStates.put(keyCode, keyState);
    }

    /**
     * Merges into the stored map rather than replacing it.
     */
    public void putAllKeyStates(EnumMap<ServerKeyCode, Boolean> keyStates) {
        this.keyStates.putAll(keyStates);
    }
}
