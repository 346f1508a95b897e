package com.facebook.react.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow) for React Native's native map readers: without the JS
 * bridge's native code a native map keeps nothing of what is put in it, so it reads as empty
 * (React compares such maps, e.g. the display metrics, when the screen changes).
 */
@Implements(ReadableNativeMap.class)
public class ShadowReadableNativeMap {

    @Implementation
    protected String[] importKeys() {
        return new String[0];
    }

    @Implementation
    protected Object[] importValues() {
        return new Object[0];
    }

    @Implementation
    protected Object[] importTypes() {
        return new Object[0];
    }
}
