package org.freedesktop.gstreamer;

import android.content.Context;

/**
 * Stand-in for the GStreamer class that GStreamer's Android build generates (not served). Its
 * native side is the C stand-in stubs/native/gstreamer_android.c.
 */
public class GStreamer {
    private static native void nativeInit(Context context) throws Exception;

    /** Initializes GStreamer for the app; the library "gstreamer_android" must be loaded first. */
    public static void init(Context context) throws Exception {
        // Unlike the generated init, no fonts or CA certificates are copied from the assets before
        // nativeInit.
        nativeInit(context);
    }
}
