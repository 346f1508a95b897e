/*
 * Opens a TCP listening socket, advertises it over DNS-SD through NsdManager, and hands each
 * accepted client socket to the listener. The chosen port is saved in private preferences so later
 * runs reuse it when it is free. Clients are accepted only after the registration callback sets
 * mServiceRegistered, and never if registration fails. shutdown may be called from another thread.
 * It and the tail of run share the object's monitor and mShouldUnregister, so the service is
 * unregistered at most once.
 */
package com.syvavel.androidsdk.inputserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class ServerMainThread implements Runnable, NsdManager.RegistrationListener {

    public static final String SERVICE_TYPE = "_http._tcp.";

    public static final String SERVICE_NAME = "GamepadInput";

    private static final String TAG = "ServerThread";

    private ServerSocket mServerSocket;

    private Context mContext;

    /**
     * Set from an NSD callback thread and polled by the wait loop in run, hence volatile.
     */
    private volatile boolean mServiceRegistered = false;

    private volatile boolean mShouldStop = false;

    /**
     * Cleared by whichever of run or shutdown unregisters first, while holding this object's lock,
     * so unregisterService is not called twice.
     */
    private volatile boolean mShouldUnregister = true;

    public interface Listener {
        void onClientConnect(Socket socket);
    }

    Listener mListener;

    public ServerMainThread(Context context) {
        mContext = context;
    }

    @Override
    public void run() { 
        SharedPreferences preferences = mContext.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // The default 0 means no port has been saved yet; a ServerSocket on port 0 takes any free
        // port.
        int port = preferences.getInt("PORT", 0);

        try {
            mServerSocket = new ServerSocket(port);
        } catch (IOException e) {
            Log.e(TAG, "Error creating server socket", e);
            try {
                // The saved port can be busy; falling back to port 0 takes any free one, and the
                // next step stores it for later runs. For example, if saved port 5000 is in use
                // and the system assigns 41234, preferences then hold 41234.
                mServerSocket = new ServerSocket(0);
            } catch (IOException e2) {
                Log.e(TAG, "Error creating server socket * 2", e2);
                return;
            }
        }

        preferences.edit().putInt("PORT", mServerSocket.getLocalPort()).apply();

        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setPort(mServerSocket.getLocalPort());
        serviceInfo.setServiceName(SERVICE_NAME);
        serviceInfo.setServiceType(SERVICE_TYPE);
        serviceInfo.setAttribute("model", Build.MODEL);

        NsdManager manager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);
        manager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, this);

        // Wait for service registration before accepting clients
        while (!Thread.currentThread().isInterrupted() && !mShouldStop && !mServiceRegistered) {
            Log.v(TAG, "Waiting for registration success");
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }

        while (!Thread.currentThread().isInterrupted() && !mShouldStop) {
            try {
                // accept blocks; when shutdown closes the socket, accept throws, the catch logs
                // it, and the loop condition then sees mShouldStop.
                Socket clientSocket = mServerSocket.accept();
                Log.d(TAG, "New client comes in " + clientSocket);

                if (mListener != null) mListener.onClientConnect(clientSocket);
            } catch (IOException e) {
                Log.e(TAG, "Error waiting client", e);
            }
        }

        synchronized (this) {
            // Skips unregistering when registration never succeeded or shutdown has already done
            // it.
            if (mServiceRegistered && mShouldUnregister) {
                mShouldUnregister = false;
                manager.unregisterService(this);
            }
        }

        try {
            mServerSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "Error closing server socket");
        }
    }

    @Override
    public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
        Log.e(TAG, "Unable to register service: " + serviceInfo + " " + errorCode);
        // Ends the registration wait and skips the accept loop, so run closes the socket without
        // serving any client.
        mShouldStop = true;
    }

    @Override
    public void onServiceRegistered(NsdServiceInfo serviceInfo) {
        Log.d(TAG, "Service registered: " + serviceInfo);
        mServiceRegistered = true;
    }

    @Override
    public void onServiceUnregistered(NsdServiceInfo serviceInfo) {

    }

    @Override
    public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {

    }

    /**
     * Callable while run is blocked in accept: closing the socket is what unblocks it.
     */
    public synchronized void shutdown() {
        mShouldStop = true;

        NsdManager manager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);

        if (null != manager && mServiceRegistered && mShouldUnregister) {
            mShouldUnregister = false;
            manager.unregisterService(this);
        }

        try {
            if (mServerSocket != null) mServerSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "Error closing server socket");
        }
    }
}
