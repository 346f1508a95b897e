/*
 * Sends each given string through a ConnectionSocketInt, one sendString call per string, on a
 * background thread. setConnectionSocketInt must be called before execute, or doInBackground
 * throws IllegalArgumentException. The constructor logs "@deprecated" at error level.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.AsyncTask;

import com.syvavel.utils.Logger;

public class SendMessages extends AsyncTask<String, Void, Void> {

    private ConnectionSocketInt connectionSocketInt;
    /**
     * Stays -1 unless set before execute.
     */
    int requestId;

    public SendMessages() {
        Logger.INSTANCE.e("SendMessages", "@deprecated");
        this.requestId = -1;
    }

    @Override
    protected Void doInBackground(String... messages) {
        if (connectionSocketInt != null) {
            for (String message: messages) {
                connectionSocketInt.sendString(message,this.requestId);
            }
        } else {
            throw new IllegalArgumentException("SendKeyTask need at least one ConnectionSocketInt !");
        }
        return null;
    }

    public void setConnectionSocketInt(ConnectionSocketInt _connectionSocketInt){
        this.connectionSocketInt = _connectionSocketInt;

    }

}
