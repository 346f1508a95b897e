/*
 * Connecting end of the remote link: a background thread connects to a given IP on ClientSocket's
 * port, wraps the socket's streams in stream managers, and sendMessage sends ActionEnum messages
 * over them. Each reply is stored as the latest MessageJson, its title is mapped to a StateEnum,
 * and this Observable's observers are notified. A single shared instance is kept. getInstance
 * replaces it only when its connect thread has ended and the link is gone or a different IP is
 * asked for, and a read error or a failed connect clears it through closeSocket.
 */
package com.syvavel.controller.clientController;

import com.syvavel.controller.clientController.SocketManager.InputStreamManager;
import com.syvavel.controller.clientController.SocketManager.OutputStreamManager;
import com.syvavel.controller.clientController.actions.ActionEnum;
import com.syvavel.controller.clientController.actions.MessageJson;
import com.syvavel.controller.clientController.actions.StateEnum;
import com.syvavel.utils.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Observable;
import java.util.Observer;

public class RemoteSocket extends Observable implements Serializable {
    private static final String TAG = "RemoteSocket";
    private static RemoteSocket remoteSocket;
    private Socket socket = null;
    private InputStreamManager inputStreamManager;
    private OutputStreamManager outputStreamManager;
    private static SocketClientThread socketClientThread;
    private String serverIp;
    private int serverPort;
    private StateEnum stateEnum;
    private MessageJson response;

    /**
     * With a live link to A, asking for B while the connect thread still runs returns the A
     * instance; once that thread has ended, B gets a new instance.
     */
    public static RemoteSocket getInstance(String ip) {
        if (remoteSocket == null) {
            remoteSocket = new RemoteSocket(ip, ClientSocket.socketServerPort);
        } else if (!socketClientThread.isAlive() && (remoteSocket.socket == null || remoteSocket.socket.isClosed()
                || !ip.equals(remoteSocket.serverIp))) {
            // Once connected, the same IP keeps its link: the TV side serves one link at a time.
            remoteSocket = new RemoteSocket(ip, ClientSocket.socketServerPort);
        }
        return remoteSocket;
    }

    /**
     * Connecting happens asynchronously, so messages sent right after creation are dropped until
     * outputStreamManager is set.
     */
    private RemoteSocket(String ip, int port) {
        serverIp = ip;
        serverPort = port;
        socketClientThread = new SocketClientThread();
        socketClientThread.start();
        response = new MessageJson();
    }

    /**
     * Only closes the socket; the instance stays shared until getInstance sees the closed socket
     * and replaces it.
     */
    public void stop() {

        if (socket != null) {
            try {
                socket.close();
                Logger.INSTANCE.d(TAG, "socket.close()");
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
            }
        }
    }

    public void sendMessage(ActionEnum actionEnum) {
        Logger.INSTANCE.d(TAG, "Send = " + actionEnum);
        if (outputStreamManager != null) {
            outputStreamManager.sendMessage(new MessageJson(actionEnum.getMessage()));
        }
    }

    public void sendMessage(ActionEnum actionEnum, String data) {
        Logger.INSTANCE.d(TAG, "Send = " + actionEnum);
        if (outputStreamManager != null) {
            outputStreamManager.sendMessage(new MessageJson(actionEnum.getMessage(), data));
        }
    }

    public StateEnum getStateEnum() {
        return stateEnum;
    }

    public MessageJson getResponse() {
        return response;
    }

    private class SocketClientThread extends Thread {

        @Override
        public void run() {
            try {
                // new Socket connects inside its constructor and blocks this thread until the
                // connection succeeds or throws.
                if (socket == null) {
                    socket = new Socket(serverIp, serverPort);

                }
                if (!socket.isConnected()) {
                    socket = new Socket(serverIp, serverPort);
                }
                inputStreamManager = InputStreamManager.getInstance(socket.getInputStream());

                inputStreamManager.addObserver(new Observer() {
                    @Override
                    public void update(Observable observable, Object o) {
                        if (!inputStreamManager.isError()) {

                            response = inputStreamManager.getResponse();
                            try {
                                // If the title maps to no StateEnum, response already holds the
                                // new message while stateEnum keeps its previous value, and
                                // observers are not notified.
                                stateEnum = StateEnum.valueOfMessage(response.getTitle());
                                setChanged();
                                notifyObservers();
                            } catch (IllegalArgumentException e) {
                                Logger.INSTANCE.e(TAG, "IllegalArgumentException observer", e);
                            }
                        } else {
                            closeSocket();
                        }
                    }
                });
                outputStreamManager = OutputStreamManager.getInstance(socket.getOutputStream());

                Logger.INSTANCE.d(TAG, "init");
            } catch (UnknownHostException e) {
                Logger.INSTANCE.e(TAG, "UnknownHostException", e);
                closeSocket();
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
                closeSocket();
            }
        }

        private void closeSocket() {
            try {
                if (socket != null) {
                    socket.close();
                }if (inputStreamManager != null) {
                    inputStreamManager.stop();
                }if (outputStreamManager != null) {
                    outputStreamManager.stop();
                }
                // Clearing the singleton makes the next getInstance build a new connection; if
                // socket.close throws, the managers are not stopped and the instance stays.
                remoteSocket = null;
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
            }
        }
    }
}
