/*
 * Static logging facade that writes each message to Android logcat and, once init has run, also
 * sends it to a shared Datadog logger. init sets up the Datadog SDK, its verbosity and the shared
 * logger. Later calls such as setStreamId and setEnv add attributes to every message that logger
 * sends. The short and long method names (d/debug, i/info, w/warn, e/error, v/verbose) all lead to
 * the same three-argument static method for their level. Each of these sends the tag to Datadog as
 * a "tag" attribute, since the Datadog call takes no tag argument.
 */
package com.syvavel.gstplayer.webrtc.model;

import android.content.Context;
import android.util.Log;

import com.datadog.android.Datadog;
import com.datadog.android.DatadogSite;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Logger {
    /**
     * Levels run from 0 (verbose) to 4 (error) and are used as keys into the map below, not as
     * Android Log priorities.
     */
    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;

    protected int mLogLevel = LOG_LEVEL_INFO;
    /**
     * Translates the five LOG_LEVEL_* values to android.util.Log priorities; for example
     * LOG_LEVEL_WARN (3) becomes Log.WARN.
     */
    private static final Map<Integer, Integer> fgBNLogLevel2AndroidLogLevel = new HashMap<>();

    static {
        fgBNLogLevel2AndroidLogLevel.put(LOG_LEVEL_ERROR, Log.ERROR);
        fgBNLogLevel2AndroidLogLevel.put(LOG_LEVEL_WARN, Log.WARN);
        fgBNLogLevel2AndroidLogLevel.put(LOG_LEVEL_INFO, Log.INFO);
        fgBNLogLevel2AndroidLogLevel.put(LOG_LEVEL_DEBUG, Log.DEBUG);
        fgBNLogLevel2AndroidLogLevel.put(LOG_LEVEL_VERBOSE, Log.VERBOSE);
    }

    private static com.datadog.android.log.Logger fgClientLogger;

    /**
     * logLevel must be one of the LOG_LEVEL_* constants: any other value makes the map lookup
     * return null, and unboxing that null for setVerbosity throws NullPointerException.
     */
    public static void init(Context iCtx, int logLevel) {
        final Configuration lConf = new Configuration.Builder(true, false, true, false)
                .useSite(DatadogSite.EU1)
                .build();

        Datadog.initialize(iCtx,
                new Credentials("<DATADOG_CLIENT_TOKEN>", "prod", "", "", "AndroidPlayer"), lConf, TrackingConsent.GRANTED);


        Datadog.setVerbosity(fgBNLogLevel2AndroidLogLevel.get(logLevel));

        // Logcat output is off for this logger because every static method already calls
        // android.util.Log itself, so turning it on would write each message to logcat twice.
        fgClientLogger = newLoggerBuilder(false).setLoggerName("android_player").build();
        // This attribute is attached to every message the shared logger sends, alongside the
        // per-call "tag".
        fgClientLogger.addAttribute("type", "android_player");
    }
    public static void setStreamId(String iStreamId){

        // No null check here, so setStreamId throws NullPointerException if it is called before
        // init.
        fgClientLogger.addAttribute("streamId", iStreamId);
    }

    public static void setEnv(String iEnv){
        // Same rule as setStreamId: init must run first or fgClientLogger is still null.
        fgClientLogger.addAttribute("env", iEnv);
    }

    public void setLogLevel(int iLevel) {
        mLogLevel = iLevel;
    }

    public void debug(String iTag, String iMessage) {
        debug(iTag, iMessage, null);
    }

    public static void d(String iTag, String iMessage) {
        debug(iTag, iMessage, null);
    }

    public static void d(String iTag, String iMessage, Throwable iTr) {
        debug(iTag, iMessage, iTr);
    }

    /**
     * Logcat gets the message even before init; the Datadog copy is skipped while fgClientLogger
     * is still null.
     */
    public static void debug(String iTag, String iMessage, Throwable iTr) {
        Log.d(iTag, iMessage, iTr);
        if (null != fgClientLogger) {
            fgClientLogger.d(iMessage, iTr, Collections.singletonMap("tag", iTag));
        }
    }

    public static void info(String iTag, String iMessage) {
        info(iTag, iMessage, null);
    }

    public static void i(String iTag, String iMessage) {
        info(iTag, iMessage, null);
    }

    public static void i(String iTag, String iMessage, Throwable iTr) {
        info(iTag, iMessage, iTr);
    }

    public static void info(String iTag, String iMessage, Throwable iTr) {
        Log.i(iTag, iMessage, iTr);
        if (null != fgClientLogger) {
            fgClientLogger.i(iMessage, iTr, Collections.singletonMap("tag", iTag));
        }
    }

    public static void warn(String iTag, String iMessage) {
        warn(iTag, iMessage, null);
    }

    public static void w(String iTag, String iMessage) {
        warn(iTag, iMessage, null);
    }

    public static void w(String iTag, String iMessage, Throwable iTr) {
        warn(iTag, iMessage, iTr);
    }

    public static void warn(String iTag, String iMessage, Throwable iTr) {
        Log.w(iTag, iMessage, iTr);

        if (null != fgClientLogger) {
            fgClientLogger.w(iMessage, iTr, Collections.singletonMap("tag", iTag));
        }
    }

    public static void e(String iTag, String iMessage) {
        error(iTag, iMessage, null);
    }

    public static void e(String iTag, String iMessage, Throwable iTr) {
        error(iTag, iMessage, iTr);
    }

    public static void error(String iTag, String iMessage) {
        error(iTag, iMessage, null);
    }

    public static void error(String iTag, String iMessage, Throwable iTr) {
        Log.e(iTag, iMessage, iTr);
        if (null != fgClientLogger) {
            fgClientLogger.e(iMessage, iTr, Collections.singletonMap("tag", iTag));
        }
    }

    public static void v(String iTag, String iMessage) {
        verbose(iTag, iMessage, null);
    }

    public static void v(String iTag, String iMessage, Throwable iTr) {
        verbose(iTag, iMessage, iTr);
    }

    public static void verbose(String iTag, String iMessage) {
        verbose(iTag, iMessage, null);
    }

    public static void verbose(String iTag, String iMessage, Throwable iTr) {
        Log.v(iTag, iMessage, iTr);

        if (null != fgClientLogger) {
            fgClientLogger.v(iMessage, iTr, Collections.singletonMap("tag", iTag));
        }
    }

    /**
     * Network info is included and trace bundling is off; the caller chooses the logcat flag and
     * can go on to set a name and other options before build.
     */
    public static com.datadog.android.log.Logger.Builder newLoggerBuilder(boolean logCat) {
        return new com.datadog.android.log.Logger.Builder()
                .setNetworkInfoEnabled(true)
                .setLogcatLogsEnabled(logCat)
                .setDatadogLogsEnabled(true)
                .setBundleWithTraceEnabled(false);
    }
}
