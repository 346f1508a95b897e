/*
 * Holds one static compile-time flag for performance input logging.
 */
package com.syvavel.player;

public class LogUtils {
    /**
     * Set to false, so any code guarded by this flag does not run.
     */
    public static final boolean LOG_PERF_INPUT = false;
}
