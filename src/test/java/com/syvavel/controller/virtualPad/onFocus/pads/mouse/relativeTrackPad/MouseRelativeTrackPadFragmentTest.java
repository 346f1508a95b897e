package com.syvavel.controller.virtualPad.onFocus.pads.mouse.relativeTrackPad;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pad sends the finger's move every 20 ms, scaled to a 1280x720 screen ("dx|dy;", 0|0 for a
 * still finger), and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class MouseRelativeTrackPadFragmentTest {

    @Test
    public void aQuickTapLeavesNoPollerBehind() throws Exception {
        try (InputLink link = new InputLink()) {
            View pad = show(link);

            // Lifted before the first poll: a left click
            InputLink.touchAt(pad, MotionEvent.ACTION_DOWN, 160, 80);
            InputLink.touchAt(pad, MotionEvent.ACTION_UP, 160, 80);
            assertEquals("player 1: M1|0;", link.next());
            assertEquals("player 1: M1|1;", link.next());
            // The next touch's move is the next thing sent: 30 of 320 px is 120 on a 1280 px
            // screen, 240 at sensitivity 2
            InputLink.touchAt(pad, MotionEvent.ACTION_DOWN, 160, 80);
            InputLink.idle(20);
            InputLink.touchAt(pad, MotionEvent.ACTION_MOVE, 190, 80);
            assertEquals("player 1: 240|0;", link.next());
        }
    }

    @Test
    public void aLongPressIsARightClickOnly() throws Exception {
        try (InputLink link = new InputLink()) {
            View pad = show(link);

            InputLink.touchAt(pad, MotionEvent.ACTION_DOWN, 160, 80);
            InputLink.idle(1000);
            assertEquals("player 1: M2|0;", nextClick(link));
            assertEquals("player 1: M2|1;", nextClick(link));
            InputLink.touchAt(pad, MotionEvent.ACTION_UP, 160, 80);
            // Nothing between this long press and the next one
            InputLink.touchAt(pad, MotionEvent.ACTION_DOWN, 160, 80);
            InputLink.idle(1000);
            assertEquals("player 1: M2|0;", nextClick(link));
        }
    }

    private static View show(InputLink link) throws Exception {
        MouseRelativeTrackPadFragment fragment = new MouseRelativeTrackPadFragment();
        fragment.setGameControllerManager(link.connected());
        return InputLink.show(fragment, 320, 200).findViewById(R.id.mouse_touch_pad_drawing_view);
    }

    /** The next command other than the still finger's 0|0 moves. */
    private static String nextClick(InputLink link) throws InterruptedException {
        String command = link.next();
        while ("player 1: 0|0;".equals(command)) {
            command = link.next();
        }
        return command;
    }
}
