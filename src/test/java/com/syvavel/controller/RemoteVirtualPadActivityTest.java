/*
 * Drives RemoteVirtualPadActivity and its pad fragments under Robolectric. The pad is built from a
 * game's JSON controller description, and touches are sent through InputLink, whose manager and
 * next() expose the lines produced for each player. Lifecycle checks end activities or fragments
 * before their delayed sizing steps run, then idle the looper past those delays to show nothing
 * pending fails. The activity rebuilds the pad at its display size 250 ms after start, so views
 * are looked up only after idling past that.
 */
package com.syvavel.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.androidsdk.om.virtualcontroller.Position;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonButtonTransSquareFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonCircleFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.zone.ButtonZoneTransFragment;
import com.syvavel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RemoteVirtualPadActivityTest {

    /**
     * A game whose controller has a touch screen under a button, a button zone, a joystick without
     * joystick_type and a menu button at the top.
     */
    private static final String GAME = "{\"id\":\"g1\",\"maxGamepad\":1,\"virtualControllers\":[{\"id\":\"vc1\","
            + "\"order\":1,\"theme\":\"light\",\"components\":["
            + "{\"id\":\"screen\",\"layoutType\":\"TouchScreen\",\"elements\":[],"
            + "\"position\":{\"type\":\"dynamic\",\"displayType\":\"fullScreen\"}},"
            + component("button", "rightBottom", "Button", "A", "A___", "")
            + "," + component("zone", "leftTop", "ButtonZone", "B", "B___", "")
            + "," + component("stick", "leftBottom", "Joystick", "L3", "L3__", "\"max_distance\":\"80\"")
            + "," + component("top", "topOption", "SimpleButton", "Y", "Y___", "\"menu\":\"true\"") + "]}]}";

    /**
     * Returns one component as JSON: a static position in the given region, the given layout type,
     * raw params between braces ("" gives {}), and one element, element1, whose only action is
     * code. For example, component("button", "rightBottom", "Button", "A", "A___", "") is an A
     * button at the bottom right that sends A___.
     */
    private static String component(String id, String region, String type, String name, String code, String params) {
        return "{\"id\":\"" + id + "\",\"layoutType\":\"" + type + "\",\"params\":{" + params + "},"
                + "\"position\":{\"type\":\"static\",\"displayType\":\"" + region + "\"},"
                + "\"elements\":[{\"zoneName\":\"element1\",\"name\":\"" + name + "\",\"action\":[\"" + code + "\"]}]}";
    }

    @Test
    public void aTouchOnAPadButtonReachesTheStreamingServer() throws Exception {
        try (InputLink link = new InputLink()) {
            GameControllerManager manager = link.manager(1);
            // A screen larger than the 1280x720 display size that the activity gives the pad
            RuntimeEnvironment.setQualifiers("w1600dp-h1000dp-land-mdpi");
            Intent intent = new Intent().putExtra("Game", GAME)
                    .putExtra("GameId", "{\"id\":\"s1\",\"rtsp\":\"rtsp://127.0.0.1:8554/s1\"}");
            ActivityController<RemoteVirtualPadActivity> controller =
                    Robolectric.buildActivity(RemoteVirtualPadActivity.class, intent).setup();
            RemoteVirtualPadActivity activity = controller.get();
            // The pad is rebuilt at the display size 250 ms after the start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            InputLink.await(() -> visible(activity.findViewById(R.id.pad_right_1_btn)));
            // Looked up again after the wait, because the rebuild at display size can replace the
            // pad's views.
            View button = activity.findViewById(R.id.pad_right_1_btn);

            // The first touch opens the input connection, the next ones are sent.
            InputLink.tap(activity, button);
            InputLink.awaitConnected(manager.getControllerForPlayer(1));
            InputLink.tap(activity, button);
            // Only frames from the second tap are read: two for A___, ending in |0 and then |1, in
            // that order.
            assertEquals("player 1: A___|0;", link.next());
            assertEquals("player 1: A___|1;", link.next());

            // The zone keeps its own pad; the touch screen takes the display size, centred.
            int zones = 0;
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                // Counts the zone fragments that are shown; exactly one means the rebuild did not
                // leave a second zone pad visible.
                zones += fragment instanceof ButtonZoneTransFragment && fragment.getView().isShown() ? 1 : 0;
            }
            assertEquals(1, zones);
            View screen = (View) activity.findViewById(R.id.fragment_touch_screen).getParent();
            // On a 1600x1000 screen the 1280x720 display is centred: left (1600-1280)/2 = 160, top
            // (1000-720)/2 = 140, right 160+1280 = 1440, bottom 140+720 = 860.
            assertEquals(new Rect(160, 140, 1440, 860), new Rect(screen.getLeft(), screen.getTop(),
                    screen.getRight(), screen.getBottom()));
            // The top option: the top tenth of the screen, 45% wide, centred; as a menu button it
            // does nothing here, the game screen's menu being the player's.
            View menu = activity.findViewById(R.id.pad_btn_button_simple);
            // The box being measured is the menu button's grandparent, not the button itself.
            View top = (View) menu.getParent().getParent();
            // 45% of 1600 is 720 wide, centred from (1600-720)/2 = 440 to 1160; a tenth of 1000
            // gives a height of 100 from the top.
            assertEquals(new Rect(440, 0, 1160, 100), new Rect(top.getLeft(), top.getTop(),
                    top.getRight(), top.getBottom()));
            // Nothing is asserted after this tap; it only has to complete without throwing.
            InputLink.tap(activity, menu);
            // The activity is ended inside the try, so the link closes only after the pad has
            // gone.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void leavingBeforeTheSquareAndCirclePadsHaveASizeDoesNotCrash() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // A ButtonSquare component with a default Position and empty params, shared by both
        // fragments.
        Component pad = new Component("pad", new Position(), "ButtonSquare", Collections.singletonList(
                new Element("element1", "A", Collections.singletonList("A___"), null)), new HashMap<>());
        // commitNow attaches both fragments at once, so they exist before the activity is torn
        // down.
        controller.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, new PadButtonButtonTransSquareFragment().setComponent(pad).setTheme("light"))
                .add(android.R.id.content, new PadButtonCircleFragment().setComponent(pad).setTheme("light"))
                .commitNow();
        // Not laid out yet: each pad tries its size again in 400 ms, once the screen is gone.
        controller.pause().stop().destroy();
        // Idling one second runs the retries due at 400 ms; the test passes if they do not throw
        // once the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void leavingBeforeThePadHasItsDisplaySizeLeavesNothingPending() throws Exception {
        try (InputLink link = new InputLink()) {
            link.manager(1);
            Intent intent = new Intent().putExtra("Game", GAME)
                    .putExtra("GameId", "{\"id\":\"s1\",\"rtsp\":\"rtsp://127.0.0.1:8554/s1\"}");
            // Destroyed right after setup, so the display-size step has not run yet.
            Robolectric.buildActivity(RemoteVirtualPadActivity.class, intent).setup().pause().stop().destroy();
            // the display size was due 250 ms after the start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /**
     * findViewById returns null until the pad is built, hence the null check before the visibility
     * and attach tests.
     */
    private static boolean visible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow();
    }
}
