/*
 * Checks the web view made by CustomWebViewManager in two ways. Key events dispatched to the view
 * must become JavaScript KeyboardEvent snippets, read back as the shadow's last evaluated script.
 * A global layout on the root after the display height is halved or restored must act as the soft
 * keyboard showing or hiding. Each test opens a RunningApp in try-with-resources, so the app is
 * closed even when an assertion fails.
 */
package com.syvavel.app.packages.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.facebook.react.uimanager.ThemedReactContext;
import com.syvavel.app.R;
import com.syvavel.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewManagerTest {

    /**
     * The exact script expected when the keyboard hides: it blurs every input element in the page.
     */
    private static final String BLUR = "document.querySelectorAll(\"input\").forEach((e) => e.blur());";

    /**
     * Dispatches one new key event, asserts that the boolean dispatch result equals consumed, and
     * returns the last script the view evaluated. If a key evaluated nothing, the previous script
     * comes back, which is why callers compare whole strings.
     */
    private static String jsFor(CustomWebViewManager.CustomWebView view, int action, int keyCode, boolean consumed) {
        assertEquals(consumed, view.dispatchKeyEvent(new KeyEvent(action, keyCode)));
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void aThemedWebViewTurnsRemoteKeysIntoDomKeyEvents() {
        try (RunningApp app = new RunningApp()) {
            CustomWebViewManager.CustomWebView view = (CustomWebViewManager.CustomWebView) new CustomWebViewManager()
                    .createRNCWebViewInstance(new ThemedReactContext(app.reactContext, app.activity, "Syvavel", -1));
            ThemedReactContext context = (ThemedReactContext) view.getContext();
            // The view's context must be a ThemedReactContext whose base context is a
            // ContextThemeWrapper carrying R.style.Webview.
            assertEquals(R.style.Webview, ((ContextThemeWrapper) context.getBaseContext()).getThemeResId());

            // DPAD_LEFT down becomes a keydown for ArrowLeft, keyCode 37, and the view reports it
            // consumed.
            assertEquals("document.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowLeft',keyCode:37,}));",
                    jsFor(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, true));
            assertEquals("document.dispatchEvent(new KeyboardEvent('keyup',{key:'ArrowDown',keyCode:40,}));",
                    jsFor(view, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN, true));
            // BACK goes on to the web view, its repeats flagged
            assertTrue(jsFor(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, false).contains("repeat:false"));
            // Each KeyEvent built here has a repeat count of 0, so repeat:true on this second BACK
            // down must come from the view's own tracking of a down with no matching up.
            assertTrue(jsFor(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, false).contains("repeat:true"));
            // BACK up becomes a Backspace keyup with ctrlKey, and it is still not consumed.
            assertEquals("document.dispatchEvent(new KeyboardEvent('keyup',{key:'Backspace',keyCode:8,ctrlKey:true}));",
                    jsFor(view, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, false));
        }
    }

    @Test
    public void inputsAreBlurredWhenTheSoftKeyboardHides() {
        try (RunningApp app = new RunningApp()) {
            CustomWebViewManager.CustomWebView view = (CustomWebViewManager.CustomWebView) new CustomWebViewManager()
                    .createRNCWebViewInstance(new ThemedReactContext(app.reactContext, app.activity, "Syvavel", -1));
            // in place of the React root, whose own layout listener needs the JS bridge's native maps
            app.activity.setContentView(view);
            // Idling the main looper for 100 ms runs the posted attach and layout work, so the
            // view is in the window before its tag is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(view, app.activity.findViewById(android.R.id.content).findViewWithTag("SyvavelRNCWebView"));
            View root = view.getRootView();
            ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
            int height = root.getHeight();
            // A marker script: the shadow keeps only the last script, so any script evaluated
            // while the keyboard shows would replace it.
            view.evaluateJavascript("before", null);

            // Halving the display height and dispatching a global layout is how the soft keyboard
            // showing is simulated.
            display.setHeight(height / 2);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            // while the keyboard shows, other keys skip the web view
            assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
            assertEquals("before", shadowOf(view).getLastEvaluatedJavascript());

            // Restoring the full height is read as the keyboard hiding, which must evaluate the
            // blur script.
            display.setHeight(height);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            assertEquals(BLUR, shadowOf(view).getLastEvaluatedJavascript());
        }
    }
}
