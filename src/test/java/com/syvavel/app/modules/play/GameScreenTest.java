package com.syvavel.app.modules.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.TextureView;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.Stream;
import com.syvavel.app.PlayActivity;
import com.syvavel.app.fragments.MenuFragment;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.player.R;
import com.syvavel.player.StopReason;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The game screen as GamePlayModule starts it: the stand-in decoder plays, the API (MockWebServer)
 * gets the stream's reports, the streaming-server stand-in gets the input.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static final String GAME = "{\"id\":\"g1\",\"name\":\"Game One\",\"maxGamepad\":1,\"images\":[]}";

    private final MockWebServer mApi = new MockWebServer();
    private InputLink mLink;
    private ActivityController<PlayActivity> mController;

    @Before
    public void setUp() throws Exception {
        mApi.start();
        mLink = new InputLink();
    }

    @After
    public void tearDown() throws Exception {
        mController.pause().stop().destroy();
        mLink.close();
        mApi.shutdown();
    }

    /** PlayActivity with GamePlayModule's extras, once its video surface is there. */
    private PlayActivity play(String url) {
        String stream = "{\"id\":\"s1\",\"protocol\":\"udp\",\"rtsp\":\"" + url + "\"}";
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("Game", GAME)
                .putExtra("GameId", stream)
                .putExtra("playerFragment", new PlayerFragmentsHandler(gson.fromJson(GAME, Game.class),
                        Collections.singletonMap("exitGame.buttons.exit", "Exit")))
                .putExtra("playerEvents", new PlayerEventsHandler(mApi.url("/api/").toString(), "token",
                        gson.fromJson(stream, Stream.class), mApi.url("/").toString()))
                .putExtra("remoteStream", false)
                .putExtra("logLevel", 2)
                .putExtra("STATS_REPORT_DELAY", 100);
        mController = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = mController.get();
        activity.getGameControllerManager().setInputPort(mLink.server.getPort());
        // The device's compositor hands the view its surface.
        TextureView renderer = activity.findViewById(R.id.game_renderer);
        SurfaceTexture surface = new SurfaceTexture(0);
        renderer.setSurfaceTexture(surface);
        renderer.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        return activity;
    }

    /** Runs the main looper until the API gets a request to the path (5 s at most). */
    private RecordedRequest request(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = mApi.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && path.equals(request.getPath())) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void theStreamPlaysFittedAndItsStatisticsArePosted() throws Exception {
        PlayActivity activity = play("rtsp://127.0.0.1:8554/s1");

        assertTrue(request("/api/streams/s1/playing").getBody().readUtf8().contains("udp"));
        assertTrue(request("/client/metrics/s1").getBody().readUtf8().contains("\"feltFps\":30"));
        // The 1280x720 video keeps its ratio across the view's width.
        TextureView renderer = activity.findViewById(R.id.game_renderer);
        float[] values = new float[9];
        renderer.getTransform(new Matrix()).getValues(values);
        assertEquals(renderer.getWidth() * 720f / 1280 / renderer.getHeight(), values[Matrix.MSCALE_Y], 0.01);
    }

    @Test
    public void aGamepadPlaysAndTheMenuLeavesTheGame() throws Exception {
        PlayActivity activity = play("rtsp://127.0.0.1:8554/s1");
        request("/api/streams/s1/playing");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((InputManager) activity.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder()
                .setId(7).setName("Pad").setDescriptor("pad-7").setSources(InputDevice.SOURCE_GAMEPAD).build());

        // Its first key makes the gamepad known to the API and opens its input link.
        KeyEvent buttonA = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0,
                InputDevice.SOURCE_GAMEPAD);
        activity.dispatchKeyEvent(buttonA);
        assertTrue(request("/api/streams/s1/gamepad").getBody().readUtf8().contains("Pad"));
        InputLink.awaitConnected(activity.getGameControllerManager().getControllerForPlayer(1));
        activity.dispatchKeyEvent(buttonA);
        assertEquals("player 1: A___|0;", mLink.next());

        // A long back press opens the menu; its exit button ends the stream.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 7, 0, 0,
                InputDevice.SOURCE_GAMEPAD));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MenuFragment menu = (MenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frg_menu);
        menu.getView().findViewById(R.id.btn_negative).performClick();
        request("/api/streams/s1/stopped");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aStreamTheDecoderCannotOpenEndsWithItsError() throws Exception {
        PlayActivity activity = play("http://127.0.0.1/s1");

        assertTrue(request("/api/streams/s1/stopped").getBody().readUtf8().contains(StopReason.DECODER_ERROR.stringCode));
        assertTrue(activity.isFinishing());
        assertEquals(StopReason.DECODER_ERROR.integerCode, shadowOf(activity).getResultCode());
        assertEquals("MalformedStream", shadowOf(activity).getResultIntent().getStringExtra("error_cause"));
    }
}
