package com.syvavel.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.zone.ButtonZoneTransFragment;
import com.syvavel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RemoteVirtualPadActivityTest {

    /** A game whose controller has a button, a button zone, a joystick without joystick_type, a touch screen. */
    private static final String GAME = "{\"id\":\"g1\",\"maxGamepad\":1,\"virtualControllers\":[{\"id\":\"vc1\","
            + "\"order\":1,\"theme\":\"light\",\"components\":["
            + component("button", "rightBottom", "Button", "A", "A___", "")
            + "," + component("zone", "leftTop", "ButtonZone", "B", "B___", "")
            + "," + component("stick", "leftBottom", "Joystick", "L3", "L3__", "\"max_distance\":\"80\"")
            + ",{\"id\":\"screen\",\"layoutType\":\"TouchScreen\",\"elements\":[],"
            + "\"position\":{\"type\":\"dynamic\",\"displayType\":\"fullScreen\"}}]}]}";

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
            View button = activity.findViewById(R.id.pad_right_1_btn);

            // The first touch opens the input connection, the next ones are sent.
            tap(button);
            InputLink.awaitConnected(manager.getControllerForPlayer(1));
            tap(button);
            assertEquals("player 1: A___|0;", link.next());
            assertEquals("player 1: A___|1;", link.next());

            // The zone keeps its own pad; the touch screen takes the display size, centred.
            int zones = 0;
            for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                zones += fragment instanceof ButtonZoneTransFragment && fragment.getView().isShown() ? 1 : 0;
            }
            assertEquals(1, zones);
            View screen = (View) activity.findViewById(R.id.fragment_touch_screen).getParent();
            assertEquals(new Rect(160, 140, 1440, 860), new Rect(screen.getLeft(), screen.getTop(),
                    screen.getRight(), screen.getBottom()));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void leavingBeforeThePadHasItsDisplaySizeLeavesNothingPending() throws Exception {
        try (InputLink link = new InputLink()) {
            link.manager(1);
            Intent intent = new Intent().putExtra("Game", GAME)
                    .putExtra("GameId", "{\"id\":\"s1\",\"rtsp\":\"rtsp://127.0.0.1:8554/s1\"}");
            Robolectric.buildActivity(RemoteVirtualPadActivity.class, intent).setup().pause().stop().destroy();
            // the display size was due 250 ms after the start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static boolean visible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow();
    }

    private static void tap(View view) {
        InputLink.touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        InputLink.touch(view, MotionEvent.ACTION_UP, 5, 5);
    }
}
