/*
 * An empty bridge module whose only behaviour is its JS lookup name: it declares no methods and
 * keeps nothing beyond what its superclass holds.
 */
package com.syvavel.app.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Native module exposed to JS as "ImmersiveModule".
 */
public class ImmersiveModule extends ReactContextBaseJavaModule {

    private static final String TAG = "ImmersiveModule";

    /**
     * @param reactContext the React context the module belongs to
     */
    public ImmersiveModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JS looks the module up by this string, so a renamed TAG breaks every lookup.
        return TAG;
    }
}
