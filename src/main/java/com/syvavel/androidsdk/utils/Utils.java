/*
 * Both checks are stateless and read the Context passed in on every call, so each answer follows
 * the current configuration.
 */
package com.syvavel.androidsdk.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Device facts that pick the client type the SDK announces (TV, tablet or phone).
 */
public final class Utils {

    private Utils() {
    }

    /**
     * True when the device runs in television UI mode (Android TV, set-top boxes).
     */
    public static boolean isTVDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UI mode service counts as not a TV instead of failing.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * True when the screen's smallest width is at least 600 dp, Android's tablet threshold.
     */
    public static boolean isTabletDevice(Context context) {
        // smallestScreenWidthDp is the smaller side, so rotation does not change the answer: a
        // 411×891 dp phone gives 411 and is not a tablet, while an 800×1280 dp device gives 800.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
