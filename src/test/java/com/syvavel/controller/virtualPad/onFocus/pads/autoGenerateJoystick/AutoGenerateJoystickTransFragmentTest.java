/*
 * Checks the auto-drawn ring of two directions built from a Component. Each element's icon must be
 * drawn on its own side of the centre. Moving a touch into a direction presses that element's key,
 * a cancel releases it, and a later touch is centred where it lands. The ring is shown at 300x300
 * px with player 1 connected.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.autoGenerateJoystick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Two directions: element1 takes 0° to 180° (below the centre, as screen y grows downwards) and
 * element2 wraps from 180° to 0° (above it).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoGenerateJoystickTransFragmentTest {

    @Test
    public void eachIconIsDrawnInsideItsOwnSector() throws Exception {
        try (InputLink link = new InputLink()) {
            ViewGroup ring = show(link, "ic_menu");
            InputLink.touchAt(ring, MotionEvent.ACTION_DOWN, 150, 150);

            List<Rect> icons = new ArrayList<>();
            // A canvas that only records where each bitmap is drawn, so the icon rectangles can be
            // compared with the centre at y = 150.
            Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    icons.add(new Rect(dst));
                }
            };
            // The icons are drawn by the ring's last child, element1's first.
            ring.getChildAt(ring.getChildCount() - 1).draw(canvas);
            assertEquals(2, icons.size());
            // element1's icon falls below the centre line at y = 150, and element2's falls above
            // it.
            assertTrue(icons.get(0).centerY() > 150);
            assertTrue(icons.get(1).centerY() < 150);
        }
    }

    @Test
    public void textDirectionsShowAndACancelReleasesTheirKey() throws Exception {
        try (InputLink link = new InputLink()) {
            ViewGroup ring = show(link, null);

            InputLink.touchAt(ring, MotionEvent.ACTION_DOWN, 150, 150);
            // 70 px straight down from the centre is 90°, inside element1's 0° to 180°, so A is
            // pressed.
            InputLink.touchAt(ring, MotionEvent.ACTION_MOVE, 150, 220);
            assertEquals("player 1: A___|0;", link.next());
            InputLink.touchAt(ring, MotionEvent.ACTION_CANCEL, 150, 220);
            assertEquals("player 1: A___|1;", link.next());
            // A touch after the 150 ms reset is centred where it lands: up from there is element2
            InputLink.idle(200);
            // The down at y = 250 becomes the new centre. Moving to y = 200 is 50 px up, or 270°,
            // in element2's wrapped range, so B is pressed.
            InputLink.touchAt(ring, MotionEvent.ACTION_DOWN, 150, 250);
            InputLink.touchAt(ring, MotionEvent.ACTION_MOVE, 150, 200);
            assertEquals("player 1: B___|0;", nextOther(link, "player 1: A___|1;"));
        }
    }

    /** The next command other than the given release, which is sent again on a new touch. */
    private static String nextOther(InputLink link, String repeated) throws InterruptedException {
        String command = link.next();
        // Loops while the command equals the repeated release, so any number of repeats is
        // skipped; a null from a timed-out next ends the loop.
        while (repeated.equals(command)) {
            command = link.next();
        }
        return command;
    }

    /** The ring in 300x300 px, its directions drawn with the image, or as text for null. */
    private static ViewGroup show(InputLink link, String image) throws Exception {
        Component component = new Component("ring", null, "GamePadAutoDraw", Arrays.asList(
                new Element("element1", "A", Collections.singletonList("A___"), image),
                new Element("element2", "B", Collections.singletonList("B___"), image)), null);
        AutoGenerateJoystickTransFragment fragment = new AutoGenerateJoystickTransFragment();
        // connected is called before the fragment is shown, so player 1 exists when the first
        // touch arrives.
        fragment.setComponent(component).setTheme("light").setGameControllerManager(link.connected());
        return InputLink.show(fragment, 300, 300).findViewById(R.id.layout_joystick_auto);
    }
}
