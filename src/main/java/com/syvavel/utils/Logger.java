/*
 * Level-filtered logging facade: the short and long overloads (d, debug, i, info and so on) all
 * funnel into five abstract three-argument methods, and INSTANCE supplies a default implementation
 * that writes to Android's Log. A message passes when mLogLevel is at or below the message's
 * level, so raising mLogLevel silences the lower levels.
 */
package com.syvavel.utils;

import android.util.Log;

public abstract class Logger {

    public static final String TAG = "Logger";


    public static final int LOG_LEVEL_VERBOSE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;

    /**
     * Defaults to INFO, so debug and verbose messages are dropped until setLogLevel lowers it; at
     * INFO a debug call checks 2 <= 1 and skips.
     */
    protected int mLogLevel = LOG_LEVEL_INFO;

    /**
     * Shared logger used across the app; the field is not final, so any code can assign another
     * subclass. Each method here, after its level check, also writes a warning under Logger's own
     * tag on every call, whatever the level.
     */
    public static Logger INSTANCE = new Logger() {

        @Override
        public void debug(String tag, String message, Throwable t) {
            if (mLogLevel<=LOG_LEVEL_DEBUG) {
                Log.d(tag, message, t);
            }
            Log.w(TAG, "Invalid logger used. No remote logs support");
        }

        @Override
        public void info(String tag, String message, Throwable t) {
            if (mLogLevel<=LOG_LEVEL_INFO) {
                Log.i(tag, message, t);
            }
            Log.w(TAG, "Invalid logger used. No remote logs support");
        }

        @Override
        public void warn(String tag, String message, Throwable t) {
            if (mLogLevel<=LOG_LEVEL_WARN) {
                Log.w(tag, message, t);
            }
            Log.w(TAG, "Invalid logger used. No remote logs support");
        }

        @Override
        public void error(String tag, String message, Throwable t) {
            if (mLogLevel<=LOG_LEVEL_ERROR) {
                Log.e(tag, message, t);
            }
            Log.w(TAG, "Invalid logger used. No remote logs support");
        }

        @Override
        public void verbose(String tag, String message, Throwable t) {
            if (mLogLevel<=LOG_LEVEL_VERBOSE) {
                Log.v(tag, message, t);
            }
            Log.w(TAG, "Invalid logger used. No remote logs support");
        }

    };

    /**
     * No range check; any int is stored, and a value above 4 removes every level, errors included,
     * from the level-checked output.
     */
    public void setLogLevel(int level){
        mLogLevel = level;
    }

    //## Methods to print debug logs

    public void debug(String tag, String message) {
        debug(tag, message, null);
    }
    /**
     * Short aliases pass null as the throwable.
     */
    public void d(String tag, String message) {
        debug(tag, message, null);
    }

    public void d(String tag, String message, Throwable t) {
        debug(tag, message, t);
    }

    public abstract void debug(String tag, String message, Throwable t);

    //## Methods to print info logs

    public void info(String tag, String message) {
        info(tag, message, null);
    }

    public void i(String tag, String message) {
        info(tag, message, null);
    }

    public void i(String tag, String message, Throwable t) {
        info(tag, message, t);
    }

    public abstract void info(String tag, String message, Throwable t);

    //## Methods to print warn logs

    public void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public void w(String tag, String message) {
        warn(tag, message, null);
    }

    public void w(String tag, String message, Throwable t) {
        warn(tag, message, t);
    }

    public abstract void warn(String tag, String message, Throwable t);

    //## Methods to print error logs

    public void e(String tag, String message) {
        error(tag, message, null);
    }
    public void e(String tag, String message, Throwable t) {
        error(tag, message, t);
    }

    public void error(String tag, String message) {
        error(tag, message, null);
    }

    public abstract void error(String tag, String message, Throwable t);

    //## Methods to print verbose logs

    public void v(String tag, String message) {
        verbose(tag, message, null);
    }

    public void v(String tag, String message, Throwable t) {
        verbose(tag, message, t);
    }

    public void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    public abstract void verbose(String tag, String message, Throwable t);

}
