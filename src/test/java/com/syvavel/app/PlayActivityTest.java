/*
 * Drives PlayActivity directly from a hand-built intent and feeds it key events through
 * dispatchKeyEvent. It checks when the menu fragment appears, how the menu hides and restores the
 * virtual pad, and when the hint toast shows. Posted work only runs when a helper idles the main
 * looper, so menuShown idles before reading the fragment manager. Timed behaviour such as a held
 * SELECT is tested by advancing the looper clock with hold, not by sleeping. start() gives each
 * test a fresh activity, and stop() runs it down to destroyed.
 */
package com.syvavel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;

import androidx.appcompat.widget.SwitchCompat;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.app.fragments.MenuFragment;
import com.syvavel.app.modules.play.PlayerFragmentsHandler;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/**
 * The game screen's rules: MODE and a held SELECT open the menu, which hides the virtual pad until its
 * back button; a short BACK shows a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /** A game whose virtual pad has one button. */
    private static final String GAME = "{\"id\":\"g1\",\"name\":\"Game One\",\"maxGamepad\":1,\"images\":[],"
            + "\"virtualControllers\":[{\"id\":\"vc1\",\"order\":1,\"theme\":\"light\",\"components\":[{\"id\":\"b\","
            + "\"layoutType\":\"Button\",\"position\":{\"type\":\"static\",\"displayType\":\"rightBottom\"},"
            + "\"elements\":[{\"zoneName\":\"element1\",\"name\":\"A\",\"action\":[\"A___\"]}]}]}]}";

    /**
     * Kept so that stop() can drive the same activity through pause, stop and destroy.
     */
    private ActivityController<PlayActivity> mController;
    private PlayActivity mActivity;

    @Before
    public void start() {
        // The extras are the game JSON, the stream JSON under "GameId", a serializable
        // PlayerFragmentsHandler built from the same game JSON with an empty translation map, and
        // the "theme" value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("Game", GAME)
                .putExtra("GameId", "{\"id\":\"s1\",\"rtsp\":\"rtsp://127.0.0.1:8554/s1\"}")
                .putExtra("playerFragment", new PlayerFragmentsHandler(new Gson().fromJson(GAME, Game.class), new HashMap<>()))
                .putExtra("theme", "dark");
        // setup() creates, starts, resumes and shows the activity, so key dispatch and fragment
        // transactions work right away.
        mController = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        mActivity = mController.get();
    }

    @After
    public void stop() {
        // Destroying the activity stops its handlers and fragments from outliving the test and
        // acting on the next one.
        mController.pause().stop().destroy();
    }

    /**
     * Returns whether the activity consumed the event. Callers use this to tell a swallowed press
     * from one that was passed on.
     */
    private boolean key(int action, int keyCode) {
        return mActivity.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every delayed runnable that
     * falls due in that window. The held-SELECT timer fires this way.
     */
    private void hold(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idling first commits pending fragment transactions; without it, a menu just opened or closed
     * would not be seen yet.
     */
    private boolean menuShown() {
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.getSupportFragmentManager().findFragmentById(com.syvavel.player.R.id.frg_menu) instanceof MenuFragment;
    }

    /**
     * The toast text must equal this resource string, so translated builds still match.
     */
    private static String hint() {
        return RuntimeEnvironment.getApplication().getString(R.string.long_back_press_show_menu);
    }

    @Test
    public void modeReleasedAfterItsPressTogglesTheMenu() {
        // a release whose press was not seen
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_MODE);
        // A lone UP toggles nothing: the toggle needs the DOWN to have been seen first.
        assertFalse(menuShown());

        // The DOWN is consumed but opens nothing yet. The menu only toggles on the matching UP.
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE));
        assertFalse(menuShown());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_MODE);
        assertTrue(menuShown());

        // A second press and release pair closes the menu again.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_MODE);
        assertFalse(menuShown());
    }

    @Test
    public void theMenuHidesThePadAndItsBackButtonRestoresIt() {
        // Idling lets the posted pad setup run, so that vc1 is selected before the menu opens.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vc1", mActivity.getVirtualControllerSelected().getId());
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_MODE);
        assertTrue(menuShown());
        // While the menu is up, no virtual controller is selected, so the pad cannot take input
        // under it.
        assertNull(mActivity.getVirtualControllerSelected());

        MenuFragment menu = (MenuFragment) mActivity.getSupportFragmentManager().findFragmentById(com.syvavel.player.R.id.frg_menu);
        // The switch shows that a pad was on when the menu opened. The back button uses this to
        // restore vc1.
        assertTrue(((SwitchCompat) menu.getView().findViewById(R.id.switchVC)).isChecked());
        // btn_positive is the menu's back button. Clicking it closes the menu and reselects the
        // pad that was hidden.
        menu.getView().findViewById(R.id.btn_positive).performClick();
        assertFalse(menuShown());
        assertEquals("vc1", mActivity.getVirtualControllerSelected().getId());
    }

    @Test
    public void selectHeldThreeSecondsOpensTheMenu() {
        // The hint toast appears on the press itself, before any hold time has passed.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT);
        assertEquals(hint(), ShadowToast.getTextOfLatestToast());
        // Worked case: 2900 ms is short of the 3000 ms hold, and the release cancels the timer, so
        // even 1000 ms later the menu stays closed.
        hold(2900);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT);
        hold(1000);
        assertFalse(menuShown());

        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_SELECT);
        // After a full 3000 ms the menu opens with the key still down.
        hold(3000);
        assertTrue(menuShown());
        // its release reaches the menu's window
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_SELECT);
        // The late UP must not toggle the menu shut again.
        assertTrue(menuShown());
    }

    @Test
    public void aShortBackShowsTheHint() {
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // During the first 500 ms of a BACK press, no toast is shown yet.
        hold(500);
        assertEquals(0, ShadowToast.shownToastCount());
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        hold(1000);
        // The hint appears only after the short press is released.
        assertEquals(hint(), ShadowToast.getTextOfLatestToast());
        assertFalse(menuShown());
        // the player's Bundle, with the handler that showed the hint, still parcels
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle forces every extra to be serialized, including the handler the
        // activity used. A value that cannot be parceled throws and fails the test. recycle()
        // returns the parcel to its pool.
        parcel.writeBundle(mActivity.getIntent().getExtras());
        parcel.recycle();
    }
}
