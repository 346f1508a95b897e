/*
 * Gives the React Native bridge its native modules and view managers. Four modules are always
 * built directly. Six more are looked up by class name through reflection and built with a
 * constructor that takes a ReactApplicationContext. Each of those is added only when the lookup
 * and construction succeed, so the final list depends on which classes are present in the build.
 * The five caught reflection failures are logged at debug level and skipped. Every module's name
 * is logged before the list is returned, and the only view manager supplied is a
 * CustomWebViewManager.
 */
package com.syvavel.app.packages;

import com.syvavel.app.modules.DatadogModule;
import com.syvavel.app.modules.ImmersiveModule;
import com.syvavel.app.modules.UtilityModule;
import com.syvavel.app.modules.play.GamePlayModule;
import com.syvavel.app.packages.webview.CustomWebViewManager;
import com.syvavel.app.utils.Log;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppPackage implements ReactPackage {
    private static final String TAG = "AppPackage";

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The order of this list is the order in which the modules reach React Native: the four
        // fixed modules first, then the reflective ones in the order of the calls below.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new GamePlayModule(reactContext));
        modules.add(new UtilityModule(reactContext));
        modules.add(new DatadogModule(reactContext));
        modules.add(new ImmersiveModule(reactContext));

        // Each add helper runs on its own and catches its own failures, so a class missing from
        // this build does not stop the helpers after it.
        addBatch(reactContext, modules);

        addGooPlayer(reactContext, modules);

        addGstPlayer(reactContext, modules);

        addSky(reactContext, modules);
        addAmazon(reactContext, modules);
        addGoogle(reactContext, modules);

        // Calls getName on every collected module, including any added reflectively, so the log
        // shows exactly which optional modules made it in.
        for (NativeModule nativeModule: modules) {
            Log.d(TAG, "Module: " + nativeModule.getName());
        }

        return modules;
    }

    /**
     * Class.forName throws ClassNotFoundException when the class is absent, and the module is then
     * skipped. getDeclaredConstructor needs an exact single ReactApplicationContext parameter, or
     * it throws NoSuchMethodException. A constructor that throws is reported as
     * InvocationTargetException. A ClassCastException from a class that is not a NativeModule is
     * not caught here and would propagate.
     */
    private void addGooPlayer(ReactApplicationContext reactContext, List<NativeModule> modules) {
        try {
            Class moduleClass = Class.forName("com.syvavel.app.gooplayer.GooPlayerModule");
            Constructor constructor = moduleClass.getDeclaredConstructor(ReactApplicationContext.class);
            NativeModule module = (NativeModule) constructor.newInstance(reactContext);
            modules.add(module);
        } catch (ClassNotFoundException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
    }

    private void addGoogle(ReactApplicationContext reactContext, List<NativeModule> modules) {
        try {
            Class moduleClass = Class.forName("com.syvavel.app.google.AppUpdateModule");
            Constructor constructor = moduleClass.getDeclaredConstructor(ReactApplicationContext.class);
            NativeModule module = (NativeModule) constructor.newInstance(reactContext);
            modules.add(module);
        } catch (ClassNotFoundException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Uses two independent try blocks, so the second class is still tried when the first fails,
     * and zero, one or two modules can be added.
     */
    private void addAmazon(ReactApplicationContext reactContext, List<NativeModule> modules) {
        try {
            Class moduleClass = Class.forName("com.syvavel.client.amazon.module.AmazonLoginModule");
            Constructor constructor = moduleClass.getDeclaredConstructor(ReactApplicationContext.class);
            NativeModule module = (NativeModule) constructor.newInstance(reactContext);
            modules.add(module);
        } catch (ClassNotFoundException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
        try {
            Class moduleClass = Class.forName("com.syvavel.client.amazon.module.AmazonIAPModule");
            Constructor constructor = moduleClass.getDeclaredConstructor(ReactApplicationContext.class);
            NativeModule module = (NativeModule) constructor.newInstance(reactContext);
            modules.add(module);
        } catch (ClassNotFoundException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
    }

    private void addGstPlayer(ReactApplicationContext reactContext, List<NativeModule> modules) {
        try {
            Class moduleClass = Class.forName("com.syvavel.app.gstplayer.GstPlayerModule");
            Constructor constructor = moduleClass.getDeclaredConstructor(ReactApplicationContext.class);
            NativeModule module = (NativeModule) constructor.newInstance(reactContext);
            modules.add(module);
        } catch (ClassNotFoundException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
    }

    private void addSky(ReactApplicationContext reactContext, List<NativeModule> modules) {
        try {
            Class moduleClass = Class.forName("com.sky.cherry.appsupport.SkyModule");
            Constructor constructor = moduleClass.getDeclaredConstructor(ReactApplicationContext.class);
            NativeModule module = (NativeModule) constructor.newInstance(reactContext);
            modules.add(module);
        } catch (ClassNotFoundException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
    }

    private void addBatch(ReactApplicationContext reactContext, List<NativeModule> modules) {
        try {
            Class moduleClass = Class.forName("com.syvavel.app.batch.BatchModule");
            Constructor constructor = moduleClass.getDeclaredConstructor(ReactApplicationContext.class);
            NativeModule module = (NativeModule) constructor.newInstance(reactContext);
            modules.add(module);
        } catch (ClassNotFoundException |
                 IllegalAccessException |
                 InstantiationException |
                 InvocationTargetException |
                 NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an immutable one-element list, so callers cannot add to or change it.
        return Collections.<ViewManager>singletonList(new CustomWebViewManager());
    }
}
