/*
 * Forwards tagged log calls at five levels (i, e, d, v, w) to the shared logger held in
 * DatadogModule.fgPlayerLogger, each level with or without a Throwable. Every call puts the
 * caller's tag into a one-entry attribute map under DD_TAG. When no Throwable is given, null is
 * passed in its place. While fgPlayerLogger is null, calls are dropped with no output and no
 * error, so anything logged before that field is set is lost.
 */
package com.syvavel.app.utils;

import com.syvavel.app.modules.DatadogModule;

import java.util.Collections;

public class Log {

    /**
     * Attribute key that carries the caller's tag; every method builds a fresh one-entry map with
     * it, so tag "Player" becomes {"tag": "Player"}.
     */
    public static final String DD_TAG = "tag";

    /**
     * Argument order is message, then the Throwable slot (null here), then the tag map; every
     * overload keeps that order.
     */
    public static void i(String tag, String message) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.i(message, null, Collections.singletonMap(DD_TAG, tag));
    }

    public static void i(String tag, String message, Throwable e) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.i(message, e, Collections.singletonMap(DD_TAG, tag));
    }

    public static void e(String tag, String message, Throwable e) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.e(message, e, Collections.singletonMap(DD_TAG, tag));
    }

    public static void e(String tag, String message) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.e(message, null, Collections.singletonMap(DD_TAG, tag));
    }

    public static void d(String tag, String message, Throwable e) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.d(message, e, Collections.singletonMap(DD_TAG, tag));
    }

    public static void d(String tag, String message) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.d(message, null, Collections.singletonMap(DD_TAG, tag));
    }

    public static void v(String tag, String message) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.v(message, null, Collections.singletonMap(DD_TAG, tag));
    }

    public static void v(String tag, String message, Throwable e) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.v(message, e, Collections.singletonMap(DD_TAG, tag));
    }

    public static void w(String tag, String message) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.w(message, null, Collections.singletonMap(DD_TAG, tag));
    }

    public static void w(String tag, String message, Throwable e) {
        if (DatadogModule.fgPlayerLogger != null)
            DatadogModule.fgPlayerLogger.w(message, e, Collections.singletonMap(DD_TAG, tag));
    }
}
