/*
 * Exercises ImageViewManager's property setters and its command handler on MyImageView instances
 * built the way React Native builds them, and judges the result by what the view's drawable
 * actually paints. Each check gets fresh views from create(), sets source and fill in some order,
 * and renders getDrawable() into a bitmap. Tint is therefore verified by pixel colour, not by
 * reading tint state.
 */
package com.syvavel.app.packages.imageView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewManagerTest {

    /**
     * One manager serves every view in a test; it only creates and updates views and holds none of
     * their state here.
     */
    private final ImageViewManager mManager = new ImageViewManager();

    /**
     * Wraps the Robolectric application in a ReactApplicationContext and then a
     * ThemedReactContext, the context chain the manager expects when React Native creates a view.
     */
    private MyImageView create() {
        Application app = RuntimeEnvironment.getApplication();
        return mManager.createViewInstance(new ThemedReactContext(new ReactApplicationContext(app), app));
    }

    /**
     * Paints the drawable into a 48x48 ARGB bitmap and scans all 2304 pixels for an exact match,
     * returning on the first one. With Color.RED, at least one fully opaque pure red pixel is
     * needed, so antialiased edges alone do not count.
     */
    private static boolean drawsColor(Drawable drawable, int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // Bounds are set before drawing so the drawable fills the whole bitmap, whatever bounds
        // the view had given it.
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }

    @Test
    public void showsADrawableByNameTintedWithItsFillInEitherOrder() {
        // The same name and fill in both orders must paint red, so a fill must apply to a source
        // loaded later and also to one already shown.
        MyImageView fillFirst = create();
        mManager.setFill(fillFirst, "#FF0000");
        mManager.setSource(fillFirst, "abc_ic_ab_back_material");
        MyImageView sourceFirst = create();
        mManager.setSource(sourceFirst, "abc_ic_ab_back_material");
        mManager.setFill(sourceFirst, "#FF0000");

        assertTrue(drawsColor(fillFirst.getDrawable(), Color.RED));
        assertTrue(drawsColor(sourceFirst.getDrawable(), Color.RED));

        MyImageView animated = create();
        mManager.setSource(animated, "btn_radio_off_to_on_mtrl_animation");
        // The command id is looked up by name in the commands map, the way React Native dispatches
        // it, with no arguments.
        mManager.receiveCommand(animated, mManager.getCommandsMap().get("startAnimation"), null);
        // The return value is ignored here; the draw only gives the animation its chance to start
        // before isRunning is checked.
        drawsColor(animated.getDrawable(), Color.RED); // a software draw runs the animation on the UI thread
        // The cast also asserts that this resource name loaded as an AnimatedVectorDrawable.
        assertTrue(((AnimatedVectorDrawable) animated.getDrawable()).isRunning());
    }

    @Test
    public void anUnknownNameKeepsTheImageAndANullFillRemovesTheTint() {
        MyImageView view = create();
        mManager.setSource(view, "no_such_drawable");
        // With no image set yet, an unknown name leaves the view with no drawable at all.
        assertNull(view.getDrawable());

        mManager.setSource(view, "abc_ic_ab_back_material");
        Drawable shown = view.getDrawable();
        mManager.setSource(view, "no_such_drawable");
        // assertSame requires the very same instance, so an unknown name must not even reload or
        // replace the current drawable.
        assertSame(shown, view.getDrawable());

        mManager.setFill(view, "#00FF00");
        mManager.setFill(view, null);
        // Green is applied and then cleared, so no pixel may remain exactly green once the null
        // fill removes the tint.
        assertFalse(drawsColor(view.getDrawable(), Color.GREEN));
    }
}
