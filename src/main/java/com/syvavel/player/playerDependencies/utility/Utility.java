/*
 * Static helpers for dp and px conversion from the system display density, orientation checks,
 * muting and unmuting the music stream, and checking a device system feature.
 */
package com.syvavel.player.playerDependencies.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;

@SuppressWarnings("WeakerAccess")
public class Utility {

    /**
     * The scale is densityDpi / 160; at 480 dpi it is 3.0, so 300 px gives 100 dp and dpToPx(100)
     * gives 300, each rounded to the nearest integer. Uses the system resources rather than a
     * context.
     */
    public static int pxToDp(int px){
        return Math.round(px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    public static int dpToPx(int dp){
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    public static boolean checkIsLandscape(Context context){
        return checkIsLandscape(context.getResources().getConfiguration());
    }

    /**
     * Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
     */
    public static boolean checkIsLandscape(Configuration configuration){
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * On API 23 and up the stream is muted through adjustStreamVolume with ADJUST_MUTE; older
     * versions use setStreamMute. Nothing happens if the audio service is unavailable.
     */
    public static void mute(Context context){
        AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            else
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    /**
     * Mirror of mute, using ADJUST_UNMUTE or setStreamMute(false).
     */
    public static void unMute(Context context){
        AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            else
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    public static final String AMAZON_HARDWARE_FIRE_TV = "amazon.hardware.fire_tv";
    public static boolean checkIsAmazonFireTv(Context context){
        return context.getPackageManager().hasSystemFeature(AMAZON_HARDWARE_FIRE_TV);
    }

}
