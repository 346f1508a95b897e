/*
 * Receives log records from the native side through a listener that is registered on construction.
 * Each record's GStreamer debug level is mapped to an Android log level and a status name. The
 * record is then forwarded to a Datadog logger together with its file, function, line, category,
 * time, environment and optional stream ID. The stream ID and environment are static and shared by
 * every instance, and the constructor resets them to null and "prod". setStreamId and setEnv
 * therefore take effect only when called after construction.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import android.util.Pair;

import com.syvavel.gstplayer.WebRTC;
import com.datadog.android.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class NativeLogHandler {

    private static final String TAG = "NativeLogHandler";
    /* GStreamer debug levels to Android log levels and status names */
    private static final Map<Integer, Pair<Integer, String> > fGSTLogLevel2AndroidLogLevel = new HashMap<>();

    private static String fgStreamId = null;
    private static String fgEnv = "prod";

    static {
        fGSTLogLevel2AndroidLogLevel.put(0, new Pair<>(android.util.Log.VERBOSE, "verbose"));
        fGSTLogLevel2AndroidLogLevel.put(1, new Pair<>(android.util.Log.ERROR, "error"));
        fGSTLogLevel2AndroidLogLevel.put(2, new Pair<>(android.util.Log.WARN, "warn"));
        fGSTLogLevel2AndroidLogLevel.put(3, new Pair<>(android.util.Log.WARN, "fixme"));
        fGSTLogLevel2AndroidLogLevel.put(4, new Pair<>(android.util.Log.INFO, "info"));
        fGSTLogLevel2AndroidLogLevel.put(5, new Pair<>(android.util.Log.DEBUG, "debug"));
        fGSTLogLevel2AndroidLogLevel.put(6, new Pair<>(android.util.Log.DEBUG, "log"));
        fGSTLogLevel2AndroidLogLevel.put(7, new Pair<>(android.util.Log.VERBOSE, "trace"));
    }

    public static void setStreamId(String streamId) {
        fgStreamId = streamId;
    }

    public static void setEnv(String env) {
        fgEnv = env;
    }

    public NativeLogHandler(WebRTC webRTC) {
        fgStreamId = null;
        fgEnv = "prod";
        webRTC.setNativeLogListener(new WebRTC.NativeLogListener() {
            // Built lazily on the first record and reused for every later record this listener
            // receives.
            private Logger mLogger;

            @Override
            public void log(String time, int level, String file, String function, int line, String category, String message) {
                if (mLogger == null) {
                    mLogger = com.syvavel.gstplayer.webrtc.model.Logger.newLoggerBuilder(false)
                            .setLoggerName("gstplayer")
                            .build();
                    mLogger.addAttribute("type", "gstplayer");
                }

                Pair<Integer, String> logLevel;
                if ((logLevel = fGSTLogLevel2AndroidLogLevel.get(level)) != null) {
                    level = logLevel.first;
                }

                Map<String, Object> attributes = new HashMap<>();
                attributes.put("file", file);
                attributes.put("func", function);
                attributes.put("line", line);
                attributes.put("category", category);
                attributes.put("time", time);
                attributes.put("env", fgEnv);

                if (logLevel != null) {
                    attributes.put("status", logLevel.second);
                }

                if (fgStreamId != null) {
                    attributes.put("stream", fgStreamId);
                }

                // No throwable is attached, and all context travels in the attributes map.
                mLogger.log(level, message, null, attributes);
            }
        });
    }
}
