/*
 * Shows a drawable resource chosen by name and can tint it with a colour string. It keeps the last
 * loaded drawable and the last fill value, so the "source" and "fill" props can arrive in either
 * order and the later one applies to the earlier.
 */
package com.syvavel.app.packages.imageView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Objects;

class MyImageView extends androidx.appcompat.widget.AppCompatImageView {
    private static final String TAG = "MyImageView";
    /**
     * Holds the untinted drawable last loaded by setSource. tint() and setFill read it, and
     * startAnimation starts it.
     */
    private Drawable mDrawable = null;
    private String mFill = null;

    public MyImageView(Context context) {
        super(context);
    }

    public void setSource(String src) {
        Context context = getContext();
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the app package has no drawable with that name. In that
        // case nothing changes and the previous image stays shown.
        final int resourceId = resources.getIdentifier(src, "drawable", context.getPackageName());
        if (resourceId > 0) {
            mDrawable = resources.getDrawable(resourceId);
            if (mDrawable != null) {
                if (null != mFill) {
                    setImageDrawable(tint());
                } else {
                    setImageDrawable(mDrawable);
                }
            }
        }
    }

    private Drawable tint() {
        // mutate() gives the drawable its own state, so the tint does not spread to other users of
        // the same resource. SRC_IN keeps the drawable's shape (its alpha) and replaces its
        // colours with the fill. Color.parseColor throws IllegalArgumentException for strings it
        // does not recognise, such as a colour with no leading '#'.
        Drawable wrapDrawable = DrawableCompat.wrap(mDrawable.mutate());
        DrawableCompat.setTint(wrapDrawable, Color.parseColor(mFill));
        DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN);
        return wrapDrawable;
    }
    public void setFill(String value) {
        // Objects.equals treats null safely, so setting the same fill twice, including null twice,
        // returns early without redrawing.
        if (Objects.equals(value, mFill)) return;
        mFill = value;
        if ((null != mFill) && (null != mDrawable)) {
            setImageDrawable(tint());
        } else {
            // When fill is cleared, any tint list on the stored drawable is removed before it is
            // shown again.
            if (null != mDrawable) DrawableCompat.setTintList(mDrawable, null);
            setImageDrawable(mDrawable);
        }
    }

    public void startAnimation() {
        // Starts only an AnimatedVectorDrawable on API 21 or later. Any other drawable, or no
        // drawable at all, is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mDrawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) mDrawable).start();
        }
    }
}
