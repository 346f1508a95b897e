/*
 * Sends every stored analog value as one "code|value;" string through the connection on a
 * background thread. Values are put before execute; the constructor logs "@deprecated" at error
 * level.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.AsyncTask;

import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.utils.Logger;

import java.util.EnumMap;

public class SendAnalogueTask extends AsyncTask<ConnectionSocketInt, Void, Void> {

    /**
     * An EnumMap iterates in the enum's declaration order, which fixes the order of entries in the
     * string.
     */
    private EnumMap<ServerKeyCode, Float> analogueValue;
    /**
     * Package-private; stays -1 unless set before execute.
     */
    int requestId;

    SendAnalogueTask() {
        Logger.INSTANCE.e("SendAnalogueTask", "@deprecated");
        analogueValue = new EnumMap<ServerKeyCode, Float>(ServerKeyCode.class);
        requestId = -1;
    }

    @Override
    protected Void doInBackground(ConnectionSocketInt... connectionSockets) {
        if (connectionSockets.length > 0) {
            ConnectionSocketInt connectionSocketInt = connectionSockets[0];

            StringBuilder buffer = new StringBuilder();
            for (ServerKeyCode keyCode: analogueValue.keySet()) {
                if (!connectionSocketInt.isDeviceAnalog() && connectionSocketInt.isDeviceAnalog()) {
                    continue;
                }

                buffer.append(keyCode.code);
                buffer.append("|");
                buffer.append(analogueValue.get(keyCode));
                buffer.append(";");
            }

            // Nothing is sent when no value was put.
            if (buffer.length() > 0) {
                connectionSocketInt.sendString(buffer.toString(), requestId);
            }
        } else {
            throw new IllegalArgumentException("SendAnalogueTask need at least one ConnectionSocketInt !");
        }
        return null;
    }

    /**
     * A second put for the same key replaces the first value.
     */
    public void putAnalogueValue(ServerKeyCode keyCode, float value) {
        analogueValue.put(keyCode, value);
    }
}
