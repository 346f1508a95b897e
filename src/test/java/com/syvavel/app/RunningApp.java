/*
 * Launches MainActivity under Robolectric and waits until React Native's instance manager has a
 * current context attached to that activity, so tests can call native modules as the JS side
 * would. The constructor blocks for up to 10 seconds while it polls the main looper. Meanwhile the
 * React context is built on background threads. close() tears the activity down, and the class is
 * meant for try-with-resources. reactContext is read once after the wait, so it is null if the
 * deadline passed before any context existed.
 */
package com.syvavel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTrace;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the app as launched (MainApplication, MainActivity resumed) with the React context
 * that its host made, on which the JS side's calls are made.
 */
public class RunningApp implements AutoCloseable {

    /**
     * Kept so that close() can run this same activity down to destroyed.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactApplicationContext reactContext;

    public RunningApp() {
        // React posts a frame callback every frame: without a paused choreographer setup() never returns.
        ShadowChoreographer.setPaused(true);
        // Frame callbacks an earlier test's React instance left in React's static choreographer run here too and
        // may reopen a trace section of the same name and number, which Robolectric's Trace would throw on.
        ShadowTrace.doNotUseSetCrashOnIncorrectUsage(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The cast requires the running application class to implement ReactApplication; otherwise
        // it throws ClassCastException.
        ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        // This is a wall-clock deadline, because the looper clock here is advanced by hand and
        // does not track real time.
        long end = System.currentTimeMillis() + 10000;
        // The React context is made and set up on background threads, then resumed with the activity.
        while ((manager.getCurrentReactContext() == null
                || manager.getCurrentReactContext().getCurrentActivity() != activity) && System.currentTimeMillis() < end) {
            // Each pass runs 20 ms of main-looper time for the steps of context setup posted to
            // the main thread. It then yields so the background threads that build the context can
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
        // The context is read once more after the loop. It is null if the 10 s deadline passed
        // first.
        reactContext = (ReactApplicationContext) manager.getCurrentReactContext();
    }

    /** The app's native module of that name, as JS finds it. */
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        // The cast is unchecked: if the module registered under name is not of the caller's T, the
        // ClassCastException appears at the caller's assignment.
        return (T) reactContext.getCatalystInstance().getNativeModule(name);
    }

    /** A sample file shipped for the start command (src/test/resources/start). */
    public static String sample(String name) throws IOException {
        // The file is looked up under /start/ on the test classpath. A missing name gives a null
        // stream, and readAllBytes then throws NullPointerException.
        try (InputStream in = RunningApp.class.getResourceAsStream("/start/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void close() {
        // A React activity left running hangs the next one in the same sandbox.
        controller.pause().stop().destroy();
    }
}
