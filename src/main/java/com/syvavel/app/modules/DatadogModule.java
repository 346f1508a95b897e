/*
 * The module registers with React Native under TAG and has no bridge methods of its own; Java code
 * uses its static members. The player logger lives in a static field, so every reader shares one
 * instance. setStreamId has an effect only once that field is set.
 */
package com.syvavel.app.modules;

import com.datadog.android.log.Logger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module "DatadogModule": holds the game screen's Datadog logger, which
 * com.syvavel.app.utils.Log writes to, and the user, env and stream attributes it carries.
 */
public class DatadogModule extends ReactContextBaseJavaModule {
    private static final String TAG = "DatadogModule";

    /** The game screen's logger, rebuilt by GamePlayModule.playGame at each launch; null before. */
    public static Logger fgPlayerLogger;

    public DatadogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS finds the module by this exact string.
        return TAG;
    }

    /**
     * A builder for a logger that uploads to Datadog; logCat also echoes its messages to logcat.
     */
    public static Logger.Builder newLoggerBuilder(boolean logCat) {
        // Each call returns a new builder, so a caller's further settings do not reach other
        // callers.
        return new Logger.Builder()
                .setNetworkInfoEnabled(true)
                .setLogcatLogsEnabled(logCat)
                .setDatadogLogsEnabled(true)
                .setBundleWithTraceEnabled(false);
    }

    /** The user id that the player logger carries: none is known on the Java side, so null. */
    public static String getUserId() {
        return null;
    }

    /** The environment that the player logger carries: "prod", as the player's other loggers. */
    public static String getEnv() {
        return "prod";
    }

    /** Tags the player logger's later messages with a stream id; null clears it. */
    public static void setStreamId(String streamId) {
        // Before a logger exists, the stream id is dropped, not queued, so it must be set again
        // once the logger is built.
        if (fgPlayerLogger != null) {
            fgPlayerLogger.addAttribute("streamId", streamId);
        }
    }
}
