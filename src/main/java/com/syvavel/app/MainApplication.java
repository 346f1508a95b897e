/*
 * Supplies the app's React Native host and runs process-wide startup. The host starts from the
 * autolinked package list, appends two app packages and reads its developer-support,
 * new-architecture and Hermes flags from BuildConfig. onCreate initializes the native library
 * loader, then hands the host's instance manager to an empty hook. It then calls a static init on
 * BatchModule by reflection, so startup continues with only a log line if that class or method
 * cannot be found. Last, it sets WebView debugging.
 */
package com.syvavel.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.syvavel.app.packages.AppPackage;
import com.syvavel.app.packages.imageView.ImageViewPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private static final String TAG = "MainApplication";
    /**
     * One host per Application instance, returned by getReactNativeHost; React reads the package
     * list and flags from it when it builds its instance manager.
     */
    private final ReactNativeHost mReactNativeHost =
            new DefaultReactNativeHost(this) {
                @Override
                protected List<ReactPackage> getPackages() {
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // App packages are appended after the autolinked ones in the same list.
                    packages.add(new ImageViewPackage());
                    packages.add(new AppPackage());
                    return packages;

                }

                @Override
                protected String getJSMainModuleName() {
                    // Name of the JavaScript entry module that the bundle is resolved from.
                    return "index";
                }

                @Override
                public boolean getUseDeveloperSupport() {
                    return BuildConfig.DEBUG;
                }

                @Override
                protected boolean isNewArchEnabled() {
                    return BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
                }

                @Override
                protected Boolean isHermesEnabled() {
                    return BuildConfig.IS_HERMES_ENABLED;
                }
            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The native library loader is set up before the next line asks the host for its instance
        // manager.
        SoLoader.init(this, false);
        initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
        try {
            // The class is looked up by name, so there is no compile-time dependency on it. A
            // missing class, a missing init(Context, String) method, or an exception thrown inside
            // init is caught and logged.
            Class<?> clazz = Class.forName("com.syvavel.app.batch.BatchModule");
            Method method = clazz.getMethod("init", Context.class, String.class);

            // The receiver is null because init is invoked as a static method; it gets the
            // application context rather than this.
            method.invoke(null, getApplicationContext(), BuildConfig.BATCH_API_KEY);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }

        // This applies to every WebView in the process: inspectable in debug builds only.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
    }

    /**
     * Hook for Flipper initialization; does nothing in this build.
     *
     * @param context
     * @param reactInstanceManager
     */
    @SuppressWarnings("EmptyMethod")
    private static void initializeFlipper(
            Context context, ReactInstanceManager reactInstanceManager) {
    }
}
