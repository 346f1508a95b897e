package com.syvavel.controller.virtualPad.onFocus.pads.touchScreen;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.InputLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchScreenFragmentTest {

    @Test
    public void touchesGoOutInVideoPixelsAndALiftAsMinusOne() throws Exception {
        try (InputLink link = new InputLink()) {
            GameControllerManager manager = link.connected();
            // A 1280x720 video shown at 640x360: each display pixel is two video pixels.
            manager.setMotionRescale(1280, 720, 640, 360, 640, 360, 0, 0);
            TouchScreenFragment fragment = new TouchScreenFragment();
            fragment.setGameControllerManager(manager);
            View screen = InputLink.show(fragment, 640, 360);

            InputLink.touch(screen, MotionEvent.ACTION_DOWN, 100, 50.4f);
            assertEquals("player 1: touch:0|xref:200|yref:101;", link.next());
            InputLink.touch(screen, MotionEvent.ACTION_MOVE, 150, 60);
            assertEquals("player 1: touch:0|xref:300|yref:120;", link.next());
            InputLink.touch(screen, MotionEvent.ACTION_UP, 120, 60);
            assertEquals("player 1: touch:0|xref:-1|yref:-1;", link.next());
        }
    }

    @Test
    public void aFingerStaysDownUnderItsOwnIdWhenAnotherLifts() throws Exception {
        try (InputLink link = new InputLink()) {
            GameControllerManager manager = link.connected();
            manager.setMotionRescale(1280, 720, 640, 360, 640, 360, 0, 0);
            TouchScreenFragment fragment = new TouchScreenFragment();
            fragment.setGameControllerManager(manager);
            View screen = InputLink.show(fragment, 320, 180);

            touches(screen, MotionEvent.ACTION_DOWN, new int[]{0, 100, 50});
            assertEquals("player 1: touch:0|xref:200|yref:100;", link.next());
            touches(screen, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    new int[]{0, 100, 50}, new int[]{1, 300, 100});
            assertEquals("player 1: touch:0|xref:200|yref:100;", link.next());
            assertEquals("player 1: touch:1|xref:600|yref:200;", link.next());
            // The first finger lifts; the second one is still down
            touches(screen, MotionEvent.ACTION_POINTER_UP, new int[]{0, 100, 50}, new int[]{1, 300, 100});
            assertEquals("player 1: touch:0|xref:-1|yref:-1;", link.next());
            assertEquals("player 1: touch:1|xref:600|yref:200;", link.next());
            // and keeps its id, now at index 0
            touches(screen, MotionEvent.ACTION_MOVE, new int[]{1, 310, 100});
            assertEquals("player 1: touch:1|xref:620|yref:200;", link.next());
            touches(screen, MotionEvent.ACTION_UP, new int[]{1, 310, 100});
            assertEquals("player 1: touch:1|xref:-1|yref:-1;", link.next());
        }
    }

    /** One event with the given pointers, each {id, x, y} in the view, dispatched to its window. */
    private static void touches(View view, int action, int[]... pointers) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.length];
        for (int i = 0; i < pointers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[i][0];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + pointers[i][1];
            coords[i].y = at[1] + pointers[i][2];
        }
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers.length,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
