/*
 * Packs all stored key states into one all-in-one string and sends it through the connection on a
 * background thread. The constructor logs "@deprecated" at error level.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.AsyncTask;

import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.utils.Logger;

import java.util.EnumMap;

public class SendKeyTaskAllInOne extends AsyncTask<ConnectionSocketInt, Void, Void> {

    /**
     * EnumMap order sets the order of entries in the string.
     */
    private EnumMap<ServerKeyCode, Boolean> aioValues;
    int requestId;

    SendKeyTaskAllInOne() {
        Logger.INSTANCE.e("SendKeyTaskAllInOne", "@deprecated");
        requestId = -1;
        aioValues = new EnumMap<ServerKeyCode, Boolean>(ServerKeyCode.class);

    }

    @Override
    protected Void doInBackground(ConnectionSocketInt... connectionSockets) {
        if (connectionSockets.length > 0) {
            ConnectionSocketInt connectionSocketInt = connectionSockets[0];
            StringBuilder buffer = new StringBuilder();
            int aioCount = 0;
            // An empty map sends nothing.
            if (!aioValues.isEmpty()) {
                buffer.append("AIO");
                buffer.append("~");
                for (ServerKeyCode keyCode: aioValues.keySet()) {
                    buffer.append(keyCode.code);
                    buffer.append("|");
                    // true is written as 0 and false as 1.
                    if (aioValues.get(keyCode)) {
                        buffer.append("0");
                    } else {
                        buffer.append("1");
                    }
                    // Entries are joined by '~' and the last one ends with ';': A pressed and B
                    // released give "AIO~A|0~B|1;".
                    if (aioCount == aioValues.keySet().size() - 1){
                        buffer.append(";");
                    } else {
                        buffer.append("~");
                    }
                    aioCount++;
                }

                if (buffer.length() > 0) {
                    connectionSocketInt.sendString(buffer.toString(), this.requestId);
                }
            }


        } else {
            throw new IllegalArgumentException("SendKeyTaskAllInOne need at least one ConnectionSocketInt !");
        }
        return null;
    }

    /**
     * Merges into the stored map; existing keys are overwritten.
     */
    public void putAllAioValues(EnumMap<ServerKeyCode, Boolean> aioKeyStates) {
        aioValues.putAll(aioKeyStates);
    }
}
