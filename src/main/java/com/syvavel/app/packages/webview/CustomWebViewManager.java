/*
 * Extends the community WebView manager under the name "SyvavelRNCWebView". It creates
 * CustomWebView instances that carry the Webview style theme and the system http.agent user agent,
 * and it requests focus when each one is created. While attached to a window, each CustomWebView
 * listens for soft keyboard changes through KeyboardUtils and blurs page inputs when the keyboard
 * hides. Back and D-pad key events are turned into DOM KeyboardEvents with evaluateJavascript.
 * While the keyboard is visible, key and generic motion events that are not turned into DOM events
 * are refused instead of reaching the WebView.
 */
package com.syvavel.app.packages.webview;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.app.R;
import com.syvavel.app.utils.KeyboardUtils;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;
import com.reactnativecommunity.webview.RNCWebViewManager;

@ReactModule(name = CustomWebViewManager.REACT_CLASS)
public class CustomWebViewManager extends RNCWebViewManager {

    protected static final String REACT_CLASS = "SyvavelRNCWebView";

    @Override
    protected RNCWebView createRNCWebViewInstance(@NonNull ThemedReactContext reactContext) {
        // Builds a new ThemedReactContext whose base context is wrapped with R.style.Webview. It
        // keeps the original application context, module name and surface id, so only the theme
        // changes.
        RNCWebView rncWebView = new CustomWebView(new ThemedReactContext(reactContext.getReactApplicationContext(), new ContextThemeWrapper(reactContext.getBaseContext(), R.style.Webview), reactContext.getModuleName(), reactContext.getSurfaceId()));

        // Replaces the WebView's default user agent with the platform's http.agent system
        // property.
        rncWebView.getSettings().setUserAgentString(System.getProperty("http.agent"));

        rncWebView.requestFocus();
        // Focus highlight control exists only from API 26 (O), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rncWebView.setDefaultFocusHighlightEnabled(false);
        }
        return rncWebView;
    }
    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    protected static class CustomWebView extends RNCWebView implements KeyboardUtils.SoftKeyboardToggleListener {
        private static final String TAG = "CustomWebView";
        /**
         * Set by onToggleSoftKeyboard and read by dispatchKeyEvent and dispatchGenericMotionEvent
         * to refuse events while the keyboard is shown.
         */
        private boolean mKeyboardVisible = false;
        /**
         * Counts consecutive back key-down events, so the DOM keydown event can mark auto-repeats
         * with repeat:true.
         */
        private int repeatCount = 0;

        public CustomWebView(ThemedReactContext reactContext) {
            super(reactContext);

            // The keyboard listener is added on attach and removed on detach, so callbacks arrive
            // only while the view is in a window. The listener is added only to this view, so v is
            // always this CustomWebView.
            this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.setTag("SyvavelRNCWebView");
                    // Keyboard changes are detected from the root view of the window the view is
                    // attached to.
                    KeyboardUtils.addKeyboardToggleListener(v.getRootView(), (CustomWebView)v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    KeyboardUtils.removeKeyboardToggleListener((CustomWebView) v);
                }
            });
        }

        @Override
        public void onToggleSoftKeyboard(boolean isVisible) {
            Log.d(TAG, "onToggleSoftKeyboard" + isVisible);
            mKeyboardVisible = isVisible;
            // When the keyboard hides, every input element on the page is blurred so that no text
            // field stays focused. The callback ignores the result.
            if(!mKeyboardVisible) {
                this.evaluateJavascript("document.querySelectorAll(\"input\").forEach((e) => e.blur());", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }

        @Nullable
        @Override
        public View findFocus() {
            View view = super.findFocus();
            Log.d(TAG, "findFocus: " + view);
            return view;
        }

        @Override
        public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
            boolean res = super.requestFocus(direction, previouslyFocusedRect);

            Log.d(TAG, "requestFocus: " + res);

            return res;
        }

        @Nullable
        @Override
        public View focusSearch(View focused, int direction) {
            View view = super.focusSearch(focused, direction);
            Log.d(TAG, "focusSearch: " + view);
            return view;
        }

        @Override
        protected void dispatchEvent(WebView webView, Event event) {
            super.dispatchEvent(webView, event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            Log.d(TAG, "dispatchKeyEvent: " + event);
            // While the keyboard is visible, generic motion events return false without being
            // passed to the WebView.
            if (mKeyboardVisible)
                return false;
            return super.dispatchGenericMotionEvent(event);
        }

        /**
         * Returns true only for D-pad arrow events, which are consumed. Back events send a DOM
         * event but return false, so the normal handling in dispatchKeyEvent can still run. For
         * example, holding Back gives a first ACTION_DOWN with repeat:false, and repeatCount
         * becomes 1. Auto-repeated downs then send repeat:true. The next event that is not a back
         * key-down resets the count to 0, and ACTION_UP sends keyup.
         */
        public  boolean dispatchKeyEventCustom(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keydown',{key:'Backspace',keyCode:8,ctrlKey:true,repeat:"+ Boolean.toString(repeatCount > 0)  +"}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                repeatCount += 1;
            }
            else {
                repeatCount = 0;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_UP) {
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keyup',{key:'Backspace',keyCode:8,ctrlKey:true}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
            // Each arrow key down or up dispatches the matching DOM event and returns true, so
            // super.dispatchKeyEvent is never reached for arrows and native focus does not also
            // move.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT &&
                    event.getAction() == KeyEvent.ACTION_DOWN){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowLeft',keyCode:37,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT &&
                    event.getAction() == KeyEvent.ACTION_UP){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keyup',{key:'ArrowLeft',keyCode:37,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP &&
               event.getAction() == KeyEvent.ACTION_DOWN){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowUp',keyCode:38,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP &&
                event.getAction() == KeyEvent.ACTION_UP){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keyup',{key:'ArrowUp',keyCode:38,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT &&
                    event.getAction() == KeyEvent.ACTION_DOWN){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowRight',keyCode:39,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT &&
                    event.getAction() == KeyEvent.ACTION_UP){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keyup',{key:'ArrowRight',keyCode:39,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN &&
                    event.getAction() == KeyEvent.ACTION_DOWN){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keydown',{key:'ArrowDown',keyCode:40,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN &&
                    event.getAction() == KeyEvent.ACTION_UP){
                this.evaluateJavascript("document.dispatchEvent(new KeyboardEvent('keyup',{key:'ArrowDown',keyCode:40,}));",new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                return true;
            }
            // Keys other than back and the four arrows are left for dispatchKeyEvent.
            return false;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            Log.d(TAG, "dispatchKeyEvent: " + event);

            // The custom translation runs first, so arrows are consumed even while the keyboard is
            // visible. Other events, including back, are then refused while the keyboard is shown
            // and otherwise passed to the normal WebView dispatch.
            if (dispatchKeyEventCustom(event)) {
                return true;
            }

            if (mKeyboardVisible) {
                return false;
            }

            return super.dispatchKeyEvent(event);
        }

        @Nullable
        @Override
        public View focusSearch(int direction) {
            View view = super.focusSearch(direction);
            Log.d(TAG, "focusSearch: " + view);
            return view;
        }

        @Override
        public boolean isFocused() {
            boolean res = super.isFocused();
            Log.d(TAG, "isFocused: " + res);
            return res;
        }
    }
    protected static class CustomWebViewClient extends RNCWebViewClient {}
}
