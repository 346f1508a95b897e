/*
 * Checks that touches on a D-pad built from the four straight KeyTouchMappers press and release
 * their keys as player 1 commands. A diagonal presses two keys, and a move to another direction
 * releases the keys it no longer covers. An up or a cancel releases whatever is held.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.dPad;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DPadFragmentTest {

    @Test
    public void directionsPressAndReleaseTheirKeys() throws Exception {
        try (InputLink link = new InputLink()) {
            DPadFragment fragment = new DPadFragment();
            fragment.setKeyTouchMappers(new KeyTouchMapper[]{
                    KeyTouchMapper.Up, KeyTouchMapper.Down, KeyTouchMapper.Left, KeyTouchMapper.Right});
            fragment.setGameControllerManager(link.connected());
            View pad = InputLink.show(fragment, 200, 200).findViewById(R.id.layout_dpad);

            // Up-left first: it is also the direction code 0
            InputLink.touch(pad, MotionEvent.ACTION_DOWN, 40, 40);
            assertEquals("player 1: UP__|0;", link.next());
            assertEquals("player 1: LEFT|0;", link.next());
            // (160, 100) lies right of the centre at (100, 100) on the 200 px pad, so both keys of
            // the diagonal are released before RGHT is pressed.
            InputLink.touch(pad, MotionEvent.ACTION_MOVE, 160, 100);
            assertEquals("player 1: UP__|1;", link.next());
            assertEquals("player 1: LEFT|1;", link.next());
            assertEquals("player 1: RGHT|0;", link.next());
            InputLink.touch(pad, MotionEvent.ACTION_UP, 160, 100);
            assertEquals("player 1: RGHT|1;", link.next());
        }
    }

    @Test
    public void aStraightDirectionAfterADiagonalReleasesTheOtherAxis() throws Exception {
        try (InputLink link = new InputLink()) {
            View pad = show(link);

            // touchAt goes through the window, unlike touch in the first test, so the view's place
            // in the layout is part of the path.
            InputLink.touchAt(pad, MotionEvent.ACTION_DOWN, 40, 40);
            assertEquals("player 1: UP__|0;", link.next());
            assertEquals("player 1: LEFT|0;", link.next());
            InputLink.touchAt(pad, MotionEvent.ACTION_MOVE, 40, 100);
            assertEquals("player 1: UP__|1;", link.next());
            // LEFT is sent pressed again though it was already held; only UP__, which the straight
            // left no longer covers, is released.
            assertEquals("player 1: LEFT|0;", link.next());
            InputLink.touchAt(pad, MotionEvent.ACTION_UP, 40, 100);
            assertEquals("player 1: LEFT|1;", link.next());
        }
    }

    @Test
    public void aCancelledTouchReleasesTheHeldDirection() throws Exception {
        try (InputLink link = new InputLink()) {
            View pad = show(link);

            // (100, 40) is straight above the centre, so only UP__ is pressed.
            InputLink.touchAt(pad, MotionEvent.ACTION_DOWN, 100, 40);
            assertEquals("player 1: UP__|0;", link.next());
            InputLink.touchAt(pad, MotionEvent.ACTION_CANCEL, 100, 40);
            assertEquals("player 1: UP__|1;", link.next());
        }
    }

    /**
     * Same set-up as the first test: player 1 is connected before the 200x200 px pad is shown.
     */
    private static View show(InputLink link) throws Exception {
        DPadFragment fragment = new DPadFragment();
        fragment.setKeyTouchMappers(new KeyTouchMapper[]{
                KeyTouchMapper.Up, KeyTouchMapper.Down, KeyTouchMapper.Left, KeyTouchMapper.Right});
        fragment.setGameControllerManager(link.connected());
        return InputLink.show(fragment, 200, 200).findViewById(R.id.layout_dpad);
    }
}
