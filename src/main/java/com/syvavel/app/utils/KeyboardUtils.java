/*
 * A static map keeps one KeyboardUtils per listener, and each instance is hooked to its root
 * view's global layout callback. On every layout pass it compares the hidden part of the window
 * with 15% of the root height and reports only changes, plus one first report. Adding replaces any
 * earlier hook and removing unhooks it. The map holds each listener and its view until remove is
 * called.
 */
package com.syvavel.app.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells listeners when the soft keyboard shows or hides, from the root view's layout: the keyboard
 * is taken as shown while the window's visible frame is more than 15% shorter than the root view.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final float KEYBOARD_MIN_RATIO = 0.15f;
    /**
     * Keyed by listener, so one listener has at most one registration and one root view at a time.
     */
    private static final Map<SoftKeyboardToggleListener, KeyboardUtils> sListeners = new HashMap<>();

    private final View mRootView;
    private final SoftKeyboardToggleListener mListener;
    /**
     * Boxed so that null can mean no layout seen yet, which makes the first pass report even when
     * the keyboard is hidden.
     */
    private Boolean mVisible;

    /**
     * Receives the soft keyboard's changes.
     */
    public interface SoftKeyboardToggleListener {
        /**
         * @param isVisible whether the soft keyboard is now shown
         */
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private KeyboardUtils(View rootView, SoftKeyboardToggleListener listener) {
        mRootView = rootView;
        mListener = listener;
        // The constructor hooks itself in, so making an instance registers it; only
        // addKeyboardToggleListener makes one.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Starts telling {@code listener} about the soft keyboard of the window holding {@code root}.
     * A listener added again replaces its former registration.
     */
    public static void addKeyboardToggleListener(View root, SoftKeyboardToggleListener listener) {
        // Removing first unhooks the old root view, so a listener added twice, even on another
        // view, gets one callback per change.
        removeKeyboardToggleListener(listener);
        sListeners.put(listener, new KeyboardUtils(root, listener));
    }

    /**
     * Stops telling {@code listener}; does nothing for a listener that was not added.
     */
    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        KeyboardUtils utils = sListeners.remove(listener);
        if (utils != null) {
            // Uses the stored root view's observer, the one the constructor hooked.
            utils.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(utils);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        mRootView.getWindowVisibleDisplayFrame(frame);
        int rootHeight = mRootView.getRootView().getHeight();
        // With a root 2000 px high the threshold is 300: a 1100 px frame hides 900 px and counts
        // as shown, while a 1900 px frame hides only 100 px and counts as hidden.
        boolean visible = rootHeight - frame.height() > rootHeight * KEYBOARD_MIN_RATIO;
        // The null check must come first, because comparing a null Boolean with a boolean unboxes
        // it and throws.
        if (mVisible == null || mVisible != visible) {
            mVisible = visible;
            mListener.onToggleSoftKeyboard(visible);
        }
    }
}
