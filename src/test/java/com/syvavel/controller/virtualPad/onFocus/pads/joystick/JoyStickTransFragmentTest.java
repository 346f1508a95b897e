package com.syvavel.controller.virtualPad.onFocus.pads.joystick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class JoyStickTransFragmentTest {

    @Test
    public void stickOffsetBecomesAxisValuesScaledBySensitivity() throws Exception {
        try (InputLink link = new InputLink()) {
            HashMap<String, String> params = new HashMap<>();
            // Parameters travel as strings in the Component's map.
            params.put("max_distance", "50");
            Component component = new Component("stick", null, "Joystick",
                    Collections.singletonList(new Element("element1", "L3", Collections.singletonList("L3__"), null)),
                    params);
            JoyStickTransFragment fragment = new JoyStickTransFragment();
            fragment.setLeftJoystick(true).setComponent(component).setTheme("light")
                    .setGameControllerManager(link.manager(1));
            // 400 px: a ring of 175 px, full deflection at half of it (87 px) with max_distance 50
            View stick = InputLink.show(fragment, 400, 400).findViewById(R.id.layout_joystick);
            // Connects player 1 after the view exists; the fragment's commands still come out as
            // player 1.
            link.connected();

            InputLink.touch(stick, MotionEvent.ACTION_DOWN, 200, 200);
            assertEquals("player 1: L3__|0;", link.next());
            // 44 px right of the centre at 200 is 44/87, about 0.51, sent as 0.5, with no vertical
            // offset.
            InputLink.touch(stick, MotionEvent.ACTION_MOVE, 244, 200);
            assertEquals("player 1: LT_X|0.5;", link.next());
            assertEquals("player 1: LT_Y|0.0;", link.next());
            // 180 px up is past the 87 px of full deflection, so Y is held at -1.0 and X returns
            // to 0.
            InputLink.touch(stick, MotionEvent.ACTION_MOVE, 200, 20);
            assertEquals("player 1: LT_X|0.0;", link.next());
            assertEquals("player 1: LT_Y|-1.0;", link.next());
            // The up releases L3__ first and then sends both axes centred.
            InputLink.touch(stick, MotionEvent.ACTION_UP, 200, 20);
            assertEquals("player 1: L3__|1;", link.next());
            assertEquals("player 1: LT_X|0.0;", link.next());
            assertEquals("player 1: LT_Y|0.0;", link.next());
        }
    }

    // 300 px: a ring of 125 px, dead zone 25 px, full deflection at 125 px

    @Test
    public void aCancelledTouchCentresTheStickAndReleasesItsButton() throws Exception {
        try (InputLink link = new InputLink()) {
            JoyStickTransFragment fragment = new JoyStickTransFragment();
            fragment.setComponent(stick()).setTheme("light").setGameControllerManager(link.manager(1));
            View stick = InputLink.show(fragment, 300, 300).findViewById(R.id.layout_joystick);
            link.connected();

            InputLink.touchAt(stick, MotionEvent.ACTION_DOWN, 150, 150);
            assertEquals("player 1: L3__|0;", link.next());
            // 50 px right is past the 25 px dead zone and gives 50/125 = 0.4, with the dead zone
            // not subtracted.
            InputLink.touchAt(stick, MotionEvent.ACTION_MOVE, 200, 150);
            assertEquals("player 1: LT_X|0.4;", link.next());
            assertEquals("player 1: LT_Y|0.0;", link.next());
            InputLink.touchAt(stick, MotionEvent.ACTION_CANCEL, 200, 150);
            assertEquals("player 1: L3__|1;", link.next());
            assertEquals("player 1: LT_X|0.0;", link.next());
            assertEquals("player 1: LT_Y|0.0;", link.next());
        }
    }

    @Test
    public void aCancelledTouchReleasesTheDirectionalStick() throws Exception {
        try (InputLink link = new InputLink()) {
            JoyStickTransFragment fragment = new JoyStickTransFragment();
            // In direction mode the stick sends one AIO command holding a state for each of its
            // keys instead of axis values.
            fragment.setIsDirectionJoystick(true);
            fragment.setComponent(stick()).setTheme("light").setGameControllerManager(link.connected());
            View stick = InputLink.show(fragment, 300, 300).findViewById(R.id.layout_joystick);

            // 110 px above the centre at 150 presses UP__ and marks DOWN released in the same
            // command.
            InputLink.touchAt(stick, MotionEvent.ACTION_DOWN, 150, 40);
            assertEquals("player 1: AIO~UP__|0~DOWN|1~;", link.next());
            InputLink.touchAt(stick, MotionEvent.ACTION_CANCEL, 150, 40);
            assertEquals("player 1: AIO~UP__|1~DOWN|1~;", link.next());
        }
    }

    @Test
    public void thePositionIsTheStickOffsetFromTheCentre() throws Exception {
        try (InputLink link = new InputLink()) {
            JoyStickTransFragment fragment = new JoyStickTransFragment();
            // Only the manager is set, with no player connected, since this test reads the offset
            // and no commands.
            fragment.setComponent(stick()).setTheme("light").setGameControllerManager(link.manager(1));
            View stick = InputLink.show(fragment, 300, 300).findViewById(R.id.layout_joystick);

            InputLink.touchAt(stick, MotionEvent.ACTION_DOWN, 150, 150);
            InputLink.touchAt(stick, MotionEvent.ACTION_MOVE, 194, 120);
            // (194, 120) minus the centre (150, 150) gives (44, -30) in pixels, with y positive
            // downwards.
            assertArrayEquals(new int[]{44, -30}, fragment.js.getPosition());
        }
    }

    @Test
    public void showingTheStickWhileStreamingPressesNoButton() throws Exception {
        try (InputLink link = new InputLink()) {
            JoyStickTransFragment fragment = new JoyStickTransFragment();
            // Here the player is connected before the view is shown, and the first command is
            // still the L3__ press from the touch, so showing the view pressed nothing.
            fragment.setComponent(stick()).setTheme("light").setGameControllerManager(link.connected());
            View stick = InputLink.show(fragment, 300, 300).findViewById(R.id.layout_joystick);

            InputLink.touchAt(stick, MotionEvent.ACTION_DOWN, 150, 150);
            assertEquals("player 1: L3__|0;", link.next());
            InputLink.touchAt(stick, MotionEvent.ACTION_MOVE, 200, 150);
            assertEquals("player 1: LT_X|0.4;", link.next());
        }
    }

    /** A left stick whose button is L3, with the default sensitivity. */
    private static Component stick() {
        // A null parameter map leaves the sensitivity at its default, which gives the 300 px
        // figures traced above the second test.
        return new Component("stick", null, "Joystick",
                Collections.singletonList(new Element("element1", "L3", Collections.singletonList("L3__"), null)),
                null);
    }
}
