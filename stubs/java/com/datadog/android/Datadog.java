package com.datadog.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android 1.x, not served). Log
 * events are written, one JSON object a line, to the batch file {@link #BATCH_FILE} in the app's
 * cache folder, where the real SDK keeps them until it uploads them; the upload is what this
 * stand-in doesn't do. Before initialize, events are dropped, as the real SDK drops them.
 */
public class Datadog {
    private static final String TAG = "Datadog";
    /** The batch file, in the app's cache folder. */
    public static final String BATCH_FILE = "datadog-logs.jsonl";

    private static Context sContext;
    private static Credentials sCredentials;
    private static Configuration sConfiguration;
    private static int sVerbosity = Integer.MAX_VALUE;

    /** Starts the SDK; the logs feature writes events from then on when the configuration has it on. */
    public static synchronized void initialize(Context context, Credentials credentials, Configuration configuration, TrackingConsent consent) {
        sContext = context.getApplicationContext();
        sCredentials = credentials;
        sConfiguration = configuration;
        if (sVerbosity <= Log.INFO) {
            Log.i(TAG, "initialized, env " + credentials.envName + ", logs " + configuration.logsEnabled);
        }
    }

    /** Sets the lowest priority of the SDK's own logcat messages (none by default). */
    public static void setVerbosity(int level) {
        sVerbosity = level;
    }

    /** Stand-in internal: adds date, service and env to a Logger's event and writes it to the batch file. */
    public static synchronized void write(JsonObject event) {
        if (sContext == null || !sConfiguration.logsEnabled) {
            return;
        }
        event.addProperty("date", System.currentTimeMillis());
        event.addProperty("service", sCredentials.serviceName);
        event.addProperty("env", sCredentials.envName);
        try (Writer writer = new FileWriter(new File(sContext.getCacheDir(), BATCH_FILE), true)) {
            writer.write(event + "\n");
        } catch (IOException e) {
            if (sVerbosity <= Log.ERROR) {
                Log.e(TAG, "can't write a log event", e);
            }
        }
    }

    /** Stand-in internal: the connectivity attribute of a Logger with network info on. */
    public static synchronized String connectivity() {
        NetworkInfo info = sContext == null ? null
                : ((ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "network_not_connected";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "network_wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "network_cellular";
            case ConnectivityManager.TYPE_ETHERNET:
                return "network_ethernet";
            default:
                return "network_other";
        }
    }
}
