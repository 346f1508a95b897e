package com.facebook.soloader;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow) for SoLoader, the loader of React Native's native libraries:
 * there are none on the JVM, so init does nothing and loadLibrary falls back to
 * System.loadLibrary, which Robolectric makes a no-op in instrumented classes.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }
}
