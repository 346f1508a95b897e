/*
 * Tests GamePlayModule's bridge methods as the JS side calls them. playGame must start
 * PlayActivity for a result with extras built from its options, and turn each result code into the
 * map given to the callback. exitGame must finish a running player with RESULT_OK. The inactivity
 * watchdog must start a service with a due time and answer only the kill broadcast for its own
 * stream id. Callback arguments collect in mResults in call order.
 */
package com.syvavel.app.modules.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.syvavel.app.PlayActivity;
import com.syvavel.app.RunningApp;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.player.StopReason;
import com.syvavel.player.playerDependencies.ArgsPlayer;
import com.syvavel.services.UserInactiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GamePlayModuleTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<Object> mResults = new ArrayList<>();

    /**
     * These options mirror what JS passes. "warn" under logLevel is expected to arrive as the
     * integer 3.
     */
    private static JavaOnlyMap options(String endpoint) throws Exception {
        return JavaOnlyMap.of("game", RunningApp.sample("game.json"), "stream", RunningApp.sample("stream.json"),
                "theme", "dark", "logLevel", "warn", "endpoint", endpoint, "accessToken", "token",
                "i18n_quit", "Quit");
    }

    @Test
    public void playGameStartsPlayActivityWithTheExtrasAndHandsItsResultToTheCallback() throws Exception {
        try (RunningApp app = new RunningApp()) {
            GamePlayModule module = app.module("GamePlayModule");
            module.playGame(options("http://127.0.0.1:9/api"), args -> mResults.add(args[0]));

            // The started intent is recorded, not launched, so its extras and request code can be
            // checked directly.
            ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
            Intent intent = started.intent;
            // playGame must use this exact request code, or MainActivity's result would not be
            // routed back to the callback.
            assertEquals(666, started.requestCode);
            assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("dark", intent.getStringExtra("theme"));
            assertEquals(RunningApp.sample("game.json"), intent.getStringExtra(ArgsPlayer.GAME));
            assertEquals(RunningApp.sample("stream.json"), intent.getStringExtra(ArgsPlayer.STREAM_DATA));
            assertEquals(3, intent.getIntExtra(ArgsPlayer.LOG_LEVEL, -1));
            // The default here is true, so the assertion passes only if the extra is present and
            // set to false.
            assertFalse(intent.getBooleanExtra(ArgsPlayer.REMOTE_STREAM, true));
            assertTrue(intent.getSerializableExtra(ArgsPlayer.PLAYER_FRAGMENT) instanceof PlayerFragmentsHandler);
            assertTrue(intent.getSerializableExtra(ArgsPlayer.PLAYER_EVENTS) instanceof PlayerEventsHandler);

            // 2 (game ended) and the inactive code reach JS as -1; error extras are passed on
            shadowOf(app.activity).receiveResult(intent, 2, null);
            shadowOf(app.activity).receiveResult(intent, StopReason.USER_INACTIVE.integerCode, null);
            shadowOf(app.activity).receiveResult(intent, StopReason.NETWORK_ERROR.integerCode,
                    new Intent().putExtra("error_cause", "timeout").putExtra("error_message", "no video"));
            // Worked result: the codes 2, USER_INACTIVE and NETWORK_ERROR give the statuses -1, -1
            // and NETWORK_ERROR's own code. Only the last one carries the error_cause and
            // error_message extras.
            assertEquals(List.of(JavaOnlyMap.of("status", -1), JavaOnlyMap.of("status", -1),
                    JavaOnlyMap.of("status", StopReason.NETWORK_ERROR.integerCode, "error_cause", "timeout",
                            "error_message", "no video")), mResults);
        }
    }

    @Test
    public void exitGameMakesTheRunningPlayerLeave() throws Exception {
        try (RunningApp app = new RunningApp(); InputLink link = new InputLink(); MockWebServer api = new MockWebServer()) {
            link.manager(1);
            GamePlayModule module = app.module("GamePlayModule");
            module.playGame(options(api.url("/api").toString()), args -> mResults.add(args[0]));
            Intent intent = shadowOf(app.activity).getNextStartedActivityForResult().intent;
            // The player is built from the recorded intent, so exitGame has a running activity to
            // reach.
            ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, intent).setup();

            module.exitGame();
            // isFinishing means finish() was called. The result code must be RESULT_OK rather than
            // an error code.
            assertTrue(player.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(player.get()).getResultCode());
            player.pause().stop().destroy();
        }
    }

    @Test
    public void theWatchdogResolvesUserInactiveForItsOwnStreamOnlyAndStopsCleanly() {
        Application app = RuntimeEnvironment.getApplication();
        // The module is built on a plain ReactApplicationContext with no React instance running,
        // so the watchdog is tested on its own.
        GamePlayModule module = new GamePlayModule(new ReactApplicationContext(app));
        // The resolve callback records the first argument, and the reject side is null.
        module.startAppInactiveCancelPlayService("s1", new PromiseImpl(args -> mResults.add(args[0]), null));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("s1", service.getStringExtra(UserInactiveService.ARG_STREAM_ID));
        // Remaining time = due date minus now. It must lie in (85000, 90000] ms. For example, a
        // due date set 90000 ms ahead and read 30 ms later gives 89970.
        long due = service.getLongExtra(UserInactiveService.ARG_DUE_DATE, 0) - System.currentTimeMillis();
        assertTrue(due > 85000 && due <= 90000);

        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // A kill broadcast for another stream, s0, must resolve nothing.
        broadcasts.sendBroadcastSync(new Intent(UserInactiveService.KILL_STREAM).putExtra(UserInactiveService.ARG_STREAM_ID, "s0"));
        assertTrue(mResults.isEmpty());
        // sendBroadcastSync delivers on this thread before it returns, so mResults can be checked
        // right after.
        broadcasts.sendBroadcastSync(new Intent(UserInactiveService.KILL_STREAM).putExtra(UserInactiveService.ARG_STREAM_ID, "s1"));
        assertEquals(List.of("UserInactive"), mResults);

        // Stopping must stop the same service component that was started.
        module.stopAppInactiveCancelPlayService();
        assertEquals(service.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        broadcasts.sendBroadcastSync(new Intent(UserInactiveService.KILL_STREAM).putExtra(UserInactiveService.ARG_STREAM_ID, "s1"));
        // A later kill for s1 adds nothing, so the promise answers at most once.
        assertEquals(1, mResults.size());
    }
}
