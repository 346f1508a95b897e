/*
 * An Android service that runs a socket server on its own thread and starts one reader thread for
 * each connected client. onStartCommand sets the shared static mode flag on every call but starts
 * the server only once. Each accepted socket reaches onClientConnect, which tracks the client in a
 * concurrent set that the client's listener removes it from. onDestroy stops the server and closes
 * every tracked socket.
 */
package com.syvavel.androidsdk.inputserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The LAN input server: ServerMainThread accepts clients and a ClientInputThread reads each one's
 * lines, until the service is destroyed.
 */
public class InputServerService extends Service {
    private static final String TAG = "InputServerService";

    /** Boolean extra: during a stream the lines go to the player as VG_INPUT broadcasts. */
    public static final String EXTRA_STREAMING_MODE = "streamingMode";

    /** Read by each ClientInputThread: true when lines go to the stream, false when they become key events. */
    public static boolean mStreamingMode = false;

    /**
     * Created by the first start command and reused by later ones, so repeated starts do not open
     * a second server.
     */
    ServerMainThread mServer;

    /**
     * A concurrent set because client threads remove entries while other threads may add to it or
     * iterate it; onDestroy's weakly consistent loop tolerates those changes.
     */
    final Set<ClientInputThread> mClients = ConcurrentHashMap.newKeySet();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra means key-event mode; each start command overwrites the
        // flag, even when the server is already running.
        mStreamingMode = intent != null && intent.getBooleanExtra(EXTRA_STREAMING_MODE, false);
        if (mServer == null) {
            mServer = new ServerMainThread(this);
            // The listener is set before the thread starts, so the first accepted client already
            // has a handler.
            mServer.mListener = this::onClientConnect;
            new Thread(mServer, "InputServer").start();
        }
        // Not sticky: if the process is killed, the system does not restart the service by itself.
        return START_NOT_STICKY;
    }

    private void onClientConnect(Socket socket) {
        ClientInputThread client = new ClientInputThread(this, socket);
        client.mListener = () -> mClients.remove(client);
        // Added before its thread starts, so a removal on an early disconnect cannot come before
        // the add.
        mClients.add(client);
        new Thread(client, "InputClient").start();
    }

    @Override
    public void onDestroy() {
        // mServer is still null if no start command ever ran.
        if (mServer != null) mServer.shutdown();
        for (ClientInputThread client : mClients) {
            try {
                client.mSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "Error closing client socket", e);
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
