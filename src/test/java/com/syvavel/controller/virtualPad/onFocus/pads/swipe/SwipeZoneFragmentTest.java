package com.syvavel.controller.virtualPad.onFocus.pads.swipe;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.InputLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SwipeZoneFragmentTest {

    @Test
    public void swipeAngleChoosesTheElementAndShowArrowDrawsIt() throws Exception {
        try (InputLink link = new InputLink()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("show_arrow", "true");
            // element1 down (90°), element2 left (180°), element3 up (270°), element4 right (0°)
            Component component = new Component("swipe", null, "SwipeZone", Arrays.asList(
                    element("element1", "DOWN"), element("element2", "LEFT"),
                    element("element3", "UP__"), element("element4", "RGHT")), params);
            SwipeZoneFragment fragment = new SwipeZoneFragment();
            fragment.setComponent(component).setTheme("dark").setGameControllerManager(link.connected());
            ViewGroup zone = (ViewGroup) InputLink.show(fragment, 400, 400);

            swipe(zone, 200, 300, 210, 100);
            assertEquals(1, zone.getChildCount());
            assertEquals("player 1: UP__|0;", link.next());
            assertEquals("player 1: UP__|1;", link.next());
            swipe(zone, 100, 200, 300, 190);
            assertEquals("player 1: RGHT|0;", link.next());
            assertEquals("player 1: RGHT|1;", link.next());
        }
    }

    private static Element element(String zone, String code) {
        return new Element(zone, code, Collections.singletonList(code), null);
    }

    private static void swipe(ViewGroup zone, float x1, float y1, float x2, float y2) {
        InputLink.touch(zone, MotionEvent.ACTION_DOWN, x1, y1);
        InputLink.touch(zone, MotionEvent.ACTION_MOVE, x2, y2);
        InputLink.touch(zone, MotionEvent.ACTION_UP, x2, y2);
    }
}
