package com.datadog.android.log;

import android.util.Log;

import com.datadog.android.Datadog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Datadog Android SDK v1 logger (com.datadoghq:dd-sdk-android 1.x, not served).
 * Each message goes out with the logger's name and attributes (its own, then the call's): to
 * logcat, tagged with the name, when logcat logs are on, and to Datadog's batch file when Datadog
 * logs are on (see {@link Datadog}).
 */
public class Logger {
    private static final Gson GSON = new Gson();

    private final String mName;
    private final boolean mLogcatLogs;
    private final boolean mDatadogLogs;
    private final boolean mNetworkInfo;
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    private Logger(Builder builder) {
        mName = builder.mName;
        mLogcatLogs = builder.mLogcatLogs;
        mDatadogLogs = builder.mDatadogLogs;
        mNetworkInfo = builder.mNetworkInfo;
    }

    /** Adds an attribute to every later message; a null value leaves it out. */
    public synchronized void addAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public void v(String message, Throwable throwable, Map<String, ?> attributes) {
        log(Log.VERBOSE, message, throwable, attributes);
    }

    public void d(String message, Throwable throwable, Map<String, ?> attributes) {
        log(Log.DEBUG, message, throwable, attributes);
    }

    public void i(String message, Throwable throwable, Map<String, ?> attributes) {
        log(Log.INFO, message, throwable, attributes);
    }

    public void w(String message, Throwable throwable, Map<String, ?> attributes) {
        log(Log.WARN, message, throwable, attributes);
    }

    public void e(String message, Throwable throwable, Map<String, ?> attributes) {
        log(Log.ERROR, message, throwable, attributes);
    }

    /** Sends a message at an android.util.Log priority. */
    public void log(int priority, String message, Throwable throwable, Map<String, ?> attributes) {
        Map<String, Object> all;
        synchronized (this) {
            all = new LinkedHashMap<>(mAttributes);
        }
        all.putAll(attributes);
        if (mNetworkInfo) {
            // Only the connectivity is added here, while the SDK's network info also carries
            // carrier and signal details when it has them.
            all.put("network.client.connectivity", Datadog.connectivity());
        }
        String error = throwable == null ? null : Log.getStackTraceString(throwable);
        if (mLogcatLogs) {
            Log.println(priority, mName, message + " " + GSON.toJson(all) + (error == null ? "" : "\n" + error));
        }
        if (mDatadogLogs) {
            JsonObject event = new JsonObject();
            event.addProperty("logger", mName);
            event.addProperty("priority", priority);
            event.addProperty("message", message);
            event.addProperty("error", error);
            event.add("attributes", GSON.toJsonTree(all));
            Datadog.write(event);
        }
    }

    /** Builds a Logger: Datadog logs on, logcat logs and network info off until set. */
    public static class Builder {
        private String mName = "";
        private boolean mLogcatLogs;
        private boolean mDatadogLogs = true;
        private boolean mNetworkInfo;

        public Builder setNetworkInfoEnabled(boolean enabled) {
            mNetworkInfo = enabled;
            return this;
        }

        public Builder setLogcatLogsEnabled(boolean enabled) {
            mLogcatLogs = enabled;
            return this;
        }

        public Builder setDatadogLogsEnabled(boolean enabled) {
            mDatadogLogs = enabled;
            return this;
        }

        /** The app has no tracer, so there is never an active span to bundle with a message. */
        public Builder setBundleWithTraceEnabled(boolean enabled) {
            return this;
        }

        public Builder setLoggerName(String name) {
            mName = name;
            return this;
        }

        public Logger build() {
            return new Logger(this);
        }
    }
}
