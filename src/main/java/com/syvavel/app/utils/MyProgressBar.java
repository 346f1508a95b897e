/*
 * Progress bar that tints its active drawable with the app's accent color each time it is attached
 * to a window. The constructors only pass through to ProgressBar, and the tint is applied
 * afterward.
 */
package com.syvavel.app.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.syvavel.app.R;

public class MyProgressBar extends ProgressBar {
    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        Drawable drawable;
		// Only the drawable for the current mode is tinted; switching mode after attachment leaves
		// the other drawable untinted until the next attach.
		if(isIndeterminate()) {
            drawable = this.getIndeterminateDrawable();
		} else {
            drawable = this.getProgressDrawable();
		}
        if(drawable == null) {
            return;
        }
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with colorAccent.
        drawable.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
	}
}
