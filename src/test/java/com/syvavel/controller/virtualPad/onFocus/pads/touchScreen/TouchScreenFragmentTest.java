package com.syvavel.controller.virtualPad.onFocus.pads.touchScreen;

import static org.junit.Assert.assertEquals;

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
}
