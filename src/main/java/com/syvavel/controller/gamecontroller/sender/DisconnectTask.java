/*
 * Ends a connection on a background thread. It sends "FIN" through sendString, closes the stored
 * socket and reports STATUS_OK or STATUS_ERROR to an optional delegate on the main thread. A
 * failed close is retried by a new task after a two-second wait, up to ConnectTask.RETRY_MAX_COUNT
 * times.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.AsyncTask;

import com.syvavel.utils.Logger;

import java.io.IOException;

public class DisconnectTask extends AsyncTask<ConnectionSocketInt, Void, ConnectionSocketInt.DisconnectTaskResult> {

    /**
     * Retries done so far; copied into each retry task.
     */
    private int tryDisconnect;

    public ConnectionSocketInt.DisconnectSocketDelegate mDelegate;

    @Override
    protected ConnectionSocketInt.DisconnectTaskResult doInBackground(ConnectionSocketInt... connectionSockets) {
        if (connectionSockets.length > 0) {
            ConnectionSocketInt connectionSocket = connectionSockets[0];
            Logger.INSTANCE.d("GameController", "disconnect task");
            try {
                // sendString declares no IOException, so the catch below is reached only through
                // close().
                connectionSocket.sendString("FIN", -1);
                // A null socket skips the close and still yields STATUS_OK.
                if (connectionSocket.getSocket() != null)
                    connectionSocket.getSocket().close();
            } catch (IOException e) {
                e.printStackTrace();
                // Same limits as ConnectTask: at most 10 retries, each after sleeping 2000 ms on
                // this thread.
                if (tryDisconnect < ConnectTask.RETRY_MAX_COUNT) {
                    Logger.INSTANCE.d("GameController", "tryDisconnect = " + tryDisconnect);
                    try {
                        tryDisconnect ++;
                        Thread.sleep(ConnectTask.WAITING_TIME_SOCKET_RETRY);
                        selfRestart(connectionSocket);
                    } catch(InterruptedException ex) {
                        Logger.INSTANCE.e("GameController", "InterruptedException", ex);
                    }
                } else {
                    Logger.INSTANCE.e("GameController", "IOException", e);
                }
                // STATUS_ERROR is returned even when a retry has been started.
                return new ConnectionSocketInt.DisconnectTaskResult() {
                    @Override
                    public int getStatus() {
                        return STATUS_ERROR;
                    }
                };
            }
        } else {
            throw new IllegalArgumentException("DisconnectTask need at least one ConnectionSocketInt !");
        }
        return new ConnectionSocketInt.DisconnectTaskResult() {
            @Override
            public int getStatus() {
                return STATUS_OK;
            }
        };

    }

    /**
     * Only the counter is passed on; the new task has no delegate, so its result is not reported.
     */
    private void selfRestart(ConnectionSocketInt connectionSocketInt) {
        DisconnectTask disconnectTask = new DisconnectTask();
        disconnectTask.tryDisconnect = tryDisconnect;
        disconnectTask.execute(connectionSocketInt);
    }

    @Override
    protected void onPostExecute(ConnectionSocketInt.DisconnectTaskResult result) {
        super.onPostExecute(result);
        if (mDelegate != null) {
            mDelegate.processResult(result);
        }
    }


}
