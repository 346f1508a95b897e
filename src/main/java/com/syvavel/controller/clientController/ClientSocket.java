/*
 * Listening end of the remote link: a background thread binds a ServerSocket on port 3001, accepts
 * one peer and wraps its streams in an InputStreamManager and an OutputStreamManager. Each message
 * the input manager reports is decoded into an ActionEnum plus a data string, stored in fields,
 * and pushed to this Observable's observers, who read them through getResponse and getData.
 * sendMessage writes StateEnum messages back to the current peer. When the peer fails or stop()
 * closes the server socket, the thread tears everything down and, while it is still the current
 * thread, listens again.
 */
package com.syvavel.controller.clientController;

import android.content.Context;

import com.syvavel.controller.clientController.SocketManager.InputStreamManager;
import com.syvavel.controller.clientController.SocketManager.OutputStreamManager;
import com.syvavel.controller.clientController.actions.ActionEnum;
import com.syvavel.controller.clientController.actions.MessageJson;
import com.syvavel.controller.clientController.actions.StateEnum;
import com.syvavel.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class ClientSocket extends Observable {
    private static final String TAG = "RemoteSocket";
    private static ClientSocket clientSocket;
    private ServerSocket serverSocket;
    private Thread socketServerThread;
    private InputStreamManager inputStreamManager;
    private OutputStreamManager outputStreamManager;
    /**
     * Collects the address text of every accepted peer; the set keeps each address only once.
     */
    private Set<String> ipRemoteList;
    /**
     * RemoteSocket also reads this as the port it connects to, so both ends share this one value.
     */
    protected static final int socketServerPort = 3001;
    private Context context;
    /**
     * Set by the reader callback just before observers are notified, so observers read the pair
     * that belongs to the latest message.
     */
    private String data;
    private ActionEnum actionEnumResponse;

    /**
     * Not synchronized; the context from the first call is kept, and the contexts of later calls
     * are ignored.
     */
    public static ClientSocket getInstance(Context context) {
        if (clientSocket == null) {
            clientSocket = new ClientSocket(context);
        }
        return clientSocket;
    }

    private ClientSocket(Context context) {
        this.context = context;
        ipRemoteList = new HashSet<>();
        // The thread is created here but only runs after start().
        socketServerThread = new Thread(new SocketServerThread());
    }

    public Context getContext() {
        return context;
    }

    public void start() {
        if (!socketServerThread.isAlive())
            socketServerThread.start();
    }

    public void stop() {
        // The running server thread ends once it sees it is no longer socketServerThread;
        // start() starts the new one.
        socketServerThread = new Thread(new SocketServerThread());
        // Closing the server socket makes a blocked accept() throw or ends the one-second wait
        // loop, so the old thread reaches its loop check and exits.
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
            }
        }
    }

    /**
     * The message is dropped without notice until the first peer has connected.
     */
    public void sendMessage(StateEnum stateEnum) {
        if (outputStreamManager != null) {
            outputStreamManager.sendMessage(new MessageJson(stateEnum.getMessage()));
        }
    }

    public void sendMessage(StateEnum stateEnum, String data) {
        if (outputStreamManager != null) {
            outputStreamManager.sendMessage(new MessageJson(stateEnum.getMessage(), data));
        }
    }

    public ActionEnum getResponse() {
        return actionEnumResponse;
    }

    public String getData() {
        return data;
    }

    public static int getSocketServerPort() {
        return socketServerPort;
    }

    /**
     * Runs as the Runnable of a separate Thread, so currentThread() returns that wrapper, which is
     * the object stored in socketServerThread.
     */
    private class SocketServerThread extends Thread {
        @Override
        public void run() {
            Thread thisThread = currentThread();
            while (socketServerThread == thisThread) {
                try {
                    Logger.INSTANCE.d(TAG, "init");
                    // Each pass first drops the previous listener and stream managers, so at most
                    // one peer is served at a time.
                    if (serverSocket != null) {
                        serverSocket.close();
                    }
                    if (inputStreamManager != null) {
                        inputStreamManager.stop();
                    }
                    if (outputStreamManager != null) {
                        outputStreamManager.stop();
                    }
                    serverSocket = new ServerSocket(socketServerPort);
                    Logger.INSTANCE.d(TAG, "accept");
                    // Blocks until a peer connects or the server socket is closed.
                    final Socket socket = serverSocket.accept();
                    ipRemoteList.add(socket.getInetAddress().toString());
                    Logger.INSTANCE.d(TAG, "start");

                    inputStreamManager = InputStreamManager.getInstance(socket.getInputStream());
                    inputStreamManager.addObserver(new Observer() {
                        @Override
                        public void update(Observable observable, Object o) {
                            if (!inputStreamManager.isError()) {
                                Logger.INSTANCE.d(TAG, "message");
                                MessageJson message = inputStreamManager.getResponse();
                                try {
                                    // The title must match an ActionEnum constant name exactly;
                                    // otherwise valueOf throws, the failure is logged and
                                    // observers are not notified.
                                    actionEnumResponse = ActionEnum.valueOf(message.getTitle());
                                    data = message.getData();
                                    // java.util.Observable ignores notifyObservers unless
                                    // setChanged was called first.
                                    setChanged();
                                    notifyObservers();
                                } catch (IllegalArgumentException e) {
                                    Logger.INSTANCE.e(TAG, "ClientSocketManager observer", e);
                                }
                            } else {
                                try {
                                    Logger.INSTANCE.d(TAG, "error");
                                    // Closing the server socket is what ends the wait loop below,
                                    // so the outer loop starts listening again.
                                    if (serverSocket != null) {
                                        serverSocket.close();
                                    }
                                    if (socket != null) {
                                        socket.close();
                                    }
                                    if (inputStreamManager != null) {
                                        inputStreamManager.stop();
                                    }
                                    if (outputStreamManager != null) {
                                        outputStreamManager.stop();
                                    }
                                } catch (IOException e) {
                                    Logger.INSTANCE.e(TAG, "IOException", e);
                                }
                            }
                        }
                    });
                    outputStreamManager = OutputStreamManager.getInstance(socket.getOutputStream());

                    // isConnected stays true once a peer has connected, so this loop in practice
                    // ends only when the server socket is closed.
                    while (socket.isConnected() && !serverSocket.isClosed()) {
                        Thread.sleep(1000);
                    }
                } catch (IOException e) {
                    Logger.INSTANCE.e(TAG, "IOException", e);
                } catch (InterruptedException e) {
                    Logger.INSTANCE.e(TAG, "InterruptedException", e);
                }
            }
        }
    }

    /**
     * Writes the fixed reply text plus a carriage return as UTF-8, then closes the stream, which
     * also closes the socket.
     */
    private class SocketServerReplyThread extends Thread {

        private Socket hostThreadSocket;

        SocketServerReplyThread(Socket socket) {
            hostThreadSocket = socket;
        }

        @Override
        public void run() {
            OutputStream outputStream;
            try {
                outputStream = hostThreadSocket.getOutputStream();
                String msgReply = "server response";
                outputStream.write((msgReply + "\r").getBytes("UTF-8"));
                outputStream.close();
                Logger.INSTANCE.d(TAG, "server response");
            } catch (IOException e) {
                Logger.INSTANCE.e(TAG, "IOException", e);
            }
        }
    }
}
