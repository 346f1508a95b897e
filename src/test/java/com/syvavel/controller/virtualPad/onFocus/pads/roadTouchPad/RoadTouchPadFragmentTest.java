package com.syvavel.controller.virtualPad.onFocus.pads.roadTouchPad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The view samples the finger every 20 ms and the fragment sends the direction of the last sample
 * every 20 ms; a direction is the finger's move between two samples.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadTouchPadFragmentTest {

    @Test
    public void aStraightMoveAfterADiagonalReleasesTheOtherAxisAndACancelReleasesAll() throws Exception {
        try (InputLink link = new InputLink()) {
            View road = InputLink.show(pad(link), 300, 300);

            InputLink.touchAt(road, MotionEvent.ACTION_DOWN, 150, 150);
            InputLink.idle(20);
            InputLink.touchAt(road, MotionEvent.ACTION_MOVE, 100, 100);
            InputLink.idle(20);
            InputLink.touchAt(road, MotionEvent.ACTION_MOVE, 100, 50);
            assertEquals("player 1: UP__|0;", link.next());
            assertEquals("player 1: LEFT|0;", link.next());
            assertEquals("player 1: LEFT|1;", link.next());
            assertEquals("player 1: UP__|0;", link.next());
            InputLink.touchAt(road, MotionEvent.ACTION_CANCEL, 100, 50);
            assertEquals("player 1: UP__|1;", link.next());
        }
    }

    @Test
    public void aNewTouchStartsWithoutTheLastStrokesDirection() throws Exception {
        try (InputLink link = new InputLink()) {
            View road = InputLink.show(pad(link), 300, 300);

            // A stroke that ends with a quick move to the left
            InputLink.touchAt(road, MotionEvent.ACTION_DOWN, 250, 150);
            InputLink.idle(20);
            InputLink.touchAt(road, MotionEvent.ACTION_MOVE, 200, 150);
            InputLink.idle(20);
            InputLink.touchAt(road, MotionEvent.ACTION_MOVE, 150, 150);
            InputLink.idle(20);
            InputLink.touchAt(road, MotionEvent.ACTION_UP, 150, 150);
            assertEquals("player 1: LEFT|0;", link.next());
            assertEquals("player 1: LEFT|1;", nextOther(link, "player 1: LEFT|0;"));
            // A new touch held still, then moved up
            InputLink.touchAt(road, MotionEvent.ACTION_DOWN, 150, 150);
            InputLink.idle(60);
            InputLink.touchAt(road, MotionEvent.ACTION_MOVE, 150, 100);
            assertEquals("player 1: UP__|0;", link.next());
        }
    }

    @Test
    public void aQuickTapLeavesNoSamplingBehind() throws Exception {
        try (InputLink link = new InputLink()) {
            View road = InputLink.show(pad(link), 300, 300);

            // Lifted before the first sample
            InputLink.touchAt(road, MotionEvent.ACTION_DOWN, 150, 150);
            InputLink.touchAt(road, MotionEvent.ACTION_UP, 150, 150);
            swipeUp(road);
            assertEquals("player 1: UP__|0;", link.next());
            assertEquals("player 1: UP__|1;", link.next());
        }
    }

    @Test
    public void aPauseRightAfterAResumeStopsTheSending() throws Exception {
        try (InputLink link = new InputLink()) {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            View road = InputLink.show(screen.get(), pad(link), 300, 300);

            // Paused again before the sending's first run
            screen.pause().resume().pause().resume();
            swipeUp(road);
            assertEquals("player 1: UP__|0;", link.next());
            assertEquals("player 1: UP__|1;", link.next());
        }
    }

    private static RoadTouchPadFragment pad(InputLink link) throws Exception {
        RoadTouchPadFragment fragment = new RoadTouchPadFragment();
        fragment.setKeyTouchMappers(new KeyTouchMapper[]{
                KeyTouchMapper.Up, KeyTouchMapper.Down, KeyTouchMapper.Left, KeyTouchMapper.Right});
        fragment.setGameControllerManager(link.connected());
        return fragment;
    }

    /** One move up, read once by the fragment, then a lift. */
    private static void swipeUp(View road) {
        InputLink.touchAt(road, MotionEvent.ACTION_DOWN, 150, 150);
        InputLink.idle(20);
        InputLink.touchAt(road, MotionEvent.ACTION_MOVE, 150, 100);
        InputLink.idle(40);
        InputLink.touchAt(road, MotionEvent.ACTION_UP, 150, 100);
    }

    /** The next command other than the given one, which the fragment sends again on every poll. */
    private static String nextOther(InputLink link, String repeated) throws InterruptedException {
        String command = link.next();
        while (repeated.equals(command)) {
            command = link.next();
        }
        return command;
    }
}
