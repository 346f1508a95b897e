/*
 * Reads newline-terminated text commands from one connected client socket on its own thread until
 * the stream ends, a read fails or the thread is interrupted. The static streaming flag of
 * InputServerService decides what happens to each line. If it is set, the line is broadcast within
 * the app's own package, tagged with the client's host. Otherwise it is applied locally through
 * Instrumentation. On exit the thread closes the socket and notifies the listener, and in
 * streaming mode it also broadcasts an exit intent for the same host.
 */
package com.syvavel.androidsdk.inputserver;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ClientInputThread implements Runnable {
    private static final String TAG = "ClientInputThread";

    final Socket mSocket;

    Instrumentation mInstrumentation;

    interface ClientInputThreadListener {
        void onDisconnect();
    }

    ClientInputThreadListener mListener;

    /**
     * Axis flags that persist across lines so handleCommand can compare each new axis command with
     * the previous one; four entries per stick, all starting released.
     */
    boolean[] mLastLeftAxisState = { false, false, false, false };
    boolean[] mLastRightAxisState = { false, false, false, false };

    BufferedReader mInputReader;

    String mRemoteHost;

    private Context mContext;

    public ClientInputThread(Context context,Socket socket) {
        mContext = context;
        mSocket = socket;
        mInstrumentation = new Instrumentation();

        // Grab remote address immediately in case we call this during disconnect
        InetSocketAddress remoteSocketAddress = (InetSocketAddress) socket.getRemoteSocketAddress();
        // The host is captured here rather than at disconnect, because a closing socket may no
        // longer report its peer; it stays null when there is no remote address, which suppresses
        // the exit broadcast below.
        if (null != remoteSocketAddress) mRemoteHost = remoteSocketAddress.getHostString();

    }

    @Override
    public void run() {
        try {
            mInputReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));

            while (!Thread.currentThread().isInterrupted()) {
                try {
                    String data = mInputReader.readLine();

                    // readLine returns null at end of stream, so this turns a clean close into the
                    // same loop exit as a read error.
                    if (data == null) throw new IOException("Connection closed");

                    Log.v("input", "data received: " + data);

                    // The flag is read again for every line, so switching modes takes effect on
                    // the next command without reconnecting.
                    if (InputServerService.mStreamingMode) {
                        Intent intent = new Intent();
                        intent.putExtra("data", data);
                        intent.putExtra("remoteIp", mRemoteHost);
                        intent.setAction("com.syvavel.player.VG_INPUT");
                        intent.setPackage(mContext.getPackageName());
                        mContext.getApplicationContext().sendBroadcast(intent);
                    } else {
                        InstrumentationUtils.handleCommand(mInstrumentation, data, mLastLeftAxisState, mLastRightAxisState, true, true);
                    }
                } catch (IOException e) {
                    break;
                }
            }
            Log.v("socket", "client socket closed: " + mSocket.toString());
        } catch (IOException e) {
            Log.e(TAG, "Error waiting client", e);
        }

        // Reached after both normal and failed reads, so the socket is always closed before the
        // listener hears of the disconnect.
        try {
            mSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "Error closing server input socket");
        }

        if (mListener != null) mListener.onDisconnect();

        if (InputServerService.mStreamingMode && null != mRemoteHost) {
            Intent intent = new Intent();
            intent.putExtra("remoteIp", mRemoteHost);
            intent.setAction("com.syvavel.player.VG_EXIT");
            intent.setPackage(mContext.getPackageName());
            mContext.getApplicationContext().sendBroadcast(intent);
        }
    }
}
