/*
 * Checks that filtering every KeyTouchMapper by pad position gives each analogue pad its own eight
 * directions. It also checks that the right pad's up-right diagonal presses both right-stick keys
 * and reads the right stick's axes.
 */
package com.syvavel.controller.virtualPad.keyGestion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syvavel.controller.gamecontroller.ServerKeyCode;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class KeyTouchMapperTest {

    @Test
    public void eachAnaloguePadGetsItsOwnEightDirections() {
        List<KeyTouchMapper> all = Arrays.asList(KeyTouchMapper.values());
        // getPadCommand takes the mappers for one position from a list holding every value.
        KeyTouchMapper[] left = KeyTouchMapper.getPadCommand(all, KeyTouchMapper.VirtualPos.LEFT_ANALOGUE);
        KeyTouchMapper[] right = KeyTouchMapper.getPadCommand(all, KeyTouchMapper.VirtualPos.RIGHT_ANALOGUE);

        assertEquals(8, left.length);
        assertEquals(8, right.length);
        KeyTouchMapper upRight = KeyTouchMapper.getKeyTouchByName(right, KeyTouchMapper.AndroidName.UP_RIGHT);
        assertArrayEquals(new ServerKeyCode[] {ServerKeyCode.GAMEPAD_RIGHT_STICK_UP,
                ServerKeyCode.GAMEPAD_RIGHT_STICK_RIGHT}, upRight.getWindowsKeys());
        // on the right stick's axes, as its up, down, left and right
        assertEquals(KeyTouchMapper.RightAnalogStickUp.getAndroidKeyX(), upRight.getAndroidKeyX());
        assertEquals(KeyTouchMapper.RightAnalogStickUp.getAndroidKeyY(), upRight.getAndroidKeyY());
    }
}
