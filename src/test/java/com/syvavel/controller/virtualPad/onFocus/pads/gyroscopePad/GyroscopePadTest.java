/*
 * Checks that a GyroscopePad fed GyroscopeClass directions sends player 1 key changes the way the
 * D-pad does. A diagonal presses two keys, and a straight tilt after it releases the other axis
 * and presses its own key again. The centre releases everything.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.gyroscopePad;

import static org.junit.Assert.assertEquals;

import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GyroscopePadTest {

    @Test
    public void aStraightTiltAfterADiagonalReleasesTheOtherAxis() throws Exception {
        try (InputLink link = new InputLink()) {
            // A caller's pad, fed with GyroscopeClass directions
            GyroscopePad pad = new GyroscopePad() {
            };
            pad.setKeyTouchMappers(new KeyTouchMapper[]{
                    KeyTouchMapper.Up, KeyTouchMapper.Down, KeyTouchMapper.Left, KeyTouchMapper.Right});
            pad.setGameControllerManager(link.connected());

            pad.sendDirection(1, GyroscopeClass.ROT_UPRIGHT);
            assertEquals("player 1: UP__|0;", link.next());
            assertEquals("player 1: RGHT|0;", link.next());
            // RGHT is released first, then UP__ is sent pressed again though it is still held.
            pad.sendDirection(1, GyroscopeClass.ROT_UP);
            assertEquals("player 1: RGHT|1;", link.next());
            assertEquals("player 1: UP__|0;", link.next());
            pad.sendDirection(1, GyroscopeClass.ROT_CENTER);
            assertEquals("player 1: UP__|1;", link.next());
        }
    }
}
