package com.facebook.react.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow) for React Native's Arguments: the native maps and arrays it
 * makes hold nothing without the JS bridge, so it makes the bridge's Java-only ones, which the JS
 * side would read; the arguments of a call to JS go to the no-op bridge as an empty native array.
 */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    @Implementation
    protected static WritableNativeArray fromJavaArgs(Object[] args) {
        return new WritableNativeArray();
    }
}
