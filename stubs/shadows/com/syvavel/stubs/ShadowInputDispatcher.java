package com.syvavel.stubs;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

import java.util.concurrent.FutureTask;

/**
 * Stand-in for the device's input dispatcher (a device, not rebuilt here). Robolectric drops the
 * events that Instrumentation injects; this hands them to the focused window on the main thread,
 * as the system does, and waits until they are handled.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class ShadowInputDispatcher extends ShadowInputManagerGlobal {

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) throws Exception {
        // The mode argument is ignored, so this always waits, unlike Android, whose asynchronous
        // mode returns without waiting.
        FutureTask<Boolean> task = new FutureTask<>(() -> ShadowUiAutomation.injectInputEvent(event));
        new Handler(Looper.getMainLooper()).post(task);
        return task.get();
    }
}
