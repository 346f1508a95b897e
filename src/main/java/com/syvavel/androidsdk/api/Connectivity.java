/*
 * A static helper that asks the system ConnectivityManager for the network currently in use.
 */
package com.syvavel.androidsdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network, which LaunchGameRequestBuilder reports as the stream's bearer.
 */
public final class Connectivity {

    /**
     * Private because the class only holds a static method.
     */
    private Connectivity() {
    }

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        // The cast holds because CONNECTIVITY_SERVICE yields a ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
