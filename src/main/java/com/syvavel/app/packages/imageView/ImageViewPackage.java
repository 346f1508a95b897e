/*
 * React Native calls both factory methods when the package is added; they supply no native modules
 * and one new ImageViewManager per call.
 */
package com.syvavel.app.packages.imageView;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the "ImageView" component ({@link ImageViewManager}) with React Native.
 */
public class ImageViewPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // An empty list, not null, because the package adds only a view.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The explicit type argument makes this a List of ViewManager; a List of ImageViewManager
        // would not match the return type.
        return Collections.<ViewManager>singletonList(new ImageViewManager());
    }
}
