/*
 * Runs PlayActivity end to end with the extras GamePlayModule would pass. MockWebServer acts as
 * the API and receives the stream's reports. InputLink's server receives the text command sent for
 * each key or touch. play() builds and focuses the activity, points the game controller manager at
 * InputLink's port, and hands the video view a 1280x720 surface, which starts decoding. request()
 * then waits for a given API path while turning the main looper. Input goes in through the
 * window's ViewRootImpl with a device id and source, so it reaches the activity as a gamepad's or
 * keyboard's would, and each helper idles the looper afterwards.
 */
package com.syvavel.app.modules.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.Stream;
import com.syvavel.app.PlayActivity;
import com.syvavel.app.fragments.MenuFragment;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonButtonTransFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonButtonTransSquareFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom.PadButtonCircleFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.keyboard.KeyboardFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.keyboard.KeyboardFragmentView;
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

    /**
     * maxGamepad 1 and no virtualControllers, so the screen has no virtual pad and one player.
     */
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
        // Every test calls play(), so mController is set here. The activity goes first, while the
        // link and the API it talks to are still open.
        mController.pause().stop().destroy();
        mLink.close();
        mApi.shutdown();
    }

    /** PlayActivity with GamePlayModule's extras, once its video surface is there. */
    private PlayActivity play(String url) {
        return play(GAME, url);
    }

    private PlayActivity play(String game, String url) {
        // The stream id s1 appears in every API path the tests wait for, such as
        // /api/streams/s1/playing. The url decides whether the decoder can open the stream.
        String stream = "{\"id\":\"s1\",\"protocol\":\"udp\",\"rtsp\":\"" + url + "\"}";
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("Game", game)
                .putExtra("GameId", stream)
                .putExtra("playerFragment", new PlayerFragmentsHandler(gson.fromJson(game, Game.class),
                        Collections.singletonMap("exitGame.buttons.exit", "Exit")))
                .putExtra("playerEvents", new PlayerEventsHandler(mApi.url("/api/").toString(), "token",
                        gson.fromJson(stream, Stream.class), mApi.url("/").toString()))
                .putExtra("remoteStream", false)
                .putExtra("logLevel", 2)
                .putExtra("STATS_REPORT_DELAY", 100);
        // windowFocusChanged(true) marks the window as focused, as a foreground game would be,
        // before keys are sent through it.
        mController = Robolectric.buildActivity(PlayActivity.class, intent).setup().windowFocusChanged(true);
        PlayActivity activity = mController.get();
        // The input commands go to InputLink's port, so mLink.next() reads exactly what the game
        // would be sent.
        activity.getGameControllerManager().setInputPort(mLink.server.getPort());
        // The device's compositor hands the view its surface.
        TextureView renderer = activity.findViewById(R.id.game_renderer);
        SurfaceTexture surface = new SurfaceTexture(0);
        renderer.setSurfaceTexture(surface);
        // The surface is reported as 1280 by 720, and the fit check later works from that size.
        renderer.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        return activity;
    }

    /** Runs the main looper until the API gets a request to the path (5 s at most). */
    private RecordedRequest request(String path) throws InterruptedException {
        // 5 s wall-clock deadline. Each round idles the looper, then waits up to 20 ms for a
        // request. Requests to other paths are taken and dropped, so a path consumed by an earlier
        // call will not be found again.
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

        // The playing report must name the stream's protocol, udp.
        assertTrue(request("/api/streams/s1/playing").getBody().readUtf8().contains("udp"));
        // The metrics report must show 30 as the felt frame rate.
        assertTrue(request("/client/metrics/s1").getBody().readUtf8().contains("\"feltFps\":30"));
        // The 1280x720 video keeps its ratio across the view's width.
        TextureView renderer = activity.findViewById(R.id.game_renderer);
        float[] values = new float[9];
        renderer.getTransform(new Matrix()).getValues(values);
        // Worked case: in a 1280 by 800 view, the video keeps its ratio across the full width, so
        // its height is 1280 × 720 / 1280 = 720. The vertical scale is then 720 / 800 = 0.9, with
        // a tolerance of 0.01.
        assertEquals(renderer.getWidth() * 720f / 1280 / renderer.getHeight(), values[Matrix.MSCALE_Y], 0.01);
    }

    @Test
    public void aGamepadPlaysAndTheMenuLeavesTheGame() throws Exception {
        PlayActivity activity = play("rtsp://127.0.0.1:8554/s1");
        request("/api/streams/s1/playing");
        shadowOf(Looper.getMainLooper()).idle();
        // The gamepad is registered only now, with id 7, which matches the device id key() uses by
        // default.
        shadowOf((InputManager) activity.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder()
                .setId(7).setName("Pad").setDescriptor("pad-7").setSources(InputDevice.SOURCE_GAMEPAD).build());

        // Its first key makes the gamepad known to the API and opens its input link.
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        // The gamepad registration must carry the device name "Pad".
        assertTrue(request("/api/streams/s1/gamepad").getBody().readUtf8().contains("Pad"));
        InputLink.awaitConnected(activity.getGameControllerManager().getControllerForPlayer(1));
        // The first A only opened the link. This second A is the first command on it, and "|0"
        // marks the press.
        key(activity, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        assertEquals("player 1: A___|0;", mLink.next());

        // BACK held past its long press opens the menu, and its release leaves it open; there the
        // d-pad moves the focus (the first press leaves touch mode) and A presses the focused button.
        holdBack(activity);
        // btn_positive is the menu's back button, which closes the menu and returns to the game.
        View back = activity.findViewById(com.syvavel.app.R.id.btn_positive);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(back.isFocused());
        press(activity, KeyEvent.KEYCODE_BUTTON_A);
        assertFalse(menuShown(activity));

        holdBack(activity);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two presses move the focus past the back button to btn_negative. Pressing A there leaves
        // the game, which posts /stopped and finishes with RESULT_OK.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(activity.findViewById(com.syvavel.app.R.id.btn_negative).isFocused());
        press(activity, KeyEvent.KEYCODE_BUTTON_A);
        request("/api/streams/s1/stopped");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aKeyboardsPageDownAndEndReachTheServerAsTheirOwnKeys() throws Exception {
        PlayActivity activity = play("rtsp://127.0.0.1:8554/s1");
        request("/api/streams/s1/playing");
        shadowOf(Looper.getMainLooper()).idle();
        // Device 8 is an alphabetic keyboard, which matches the device id typeKey uses.
        shadowOf((InputManager) activity.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder()
                .setId(8).setName("Keyboard").setDescriptor("keyboard-8").setSources(InputDevice.SOURCE_KEYBOARD)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build());

        // Its first key opens the keyboard's input link.
        typeKey(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        InputLink.awaitConnected(activity.getGameControllerManager().getControllerForPlayer(1));
        typeKey(activity, KeyEvent.KEYCODE_PAGE_DOWN);
        typeKey(activity, KeyEvent.KEYCODE_MOVE_END);
        // Each key must arrive as its own code, one after the other. The first PAGE_DOWN only
        // opened the link and is not read here.
        assertEquals("player 1: 0x4000004E|0;", mLink.next());
        assertEquals("player 1: 0x4000004D|0;", mLink.next());
    }

    /** A key pressed on the keyboard (device 8), through the window as the device delivers it. */
    private static void typeKey(PlayActivity activity, int keyCode) {
        // The arguments are down time 0, event time 0, key down, the key code, no repeat, no meta
        // state, device 8, scan code 0, no flags, and keyboard source.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, 8, 0, 0, InputDevice.SOURCE_KEYBOARD));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSecondGamepadsLongBackIsReleasedOnItsOwnController() throws Exception {
        // maxGamepad 2 lets a second gamepad become player 2.
        PlayActivity activity = play("{\"id\":\"g1\",\"name\":\"Game One\",\"maxGamepad\":2,\"images\":[]}",
                "rtsp://127.0.0.1:8554/s1");
        request("/api/streams/s1/playing");
        // Pad 7 becomes player 1 and pad 8 becomes player 2 (pad - 6). Each pad's first A opens
        // its link, and the test waits for it before the next pad.
        for (int pad = 7; pad <= 8; pad++) {
            shadowOf((InputManager) activity.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder()
                    .setId(pad).setName("Pad " + pad).setDescriptor("pad-" + pad).setSources(InputDevice.SOURCE_GAMEPAD).build());
            key(activity, pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
            InputLink.awaitConnected(activity.getGameControllerManager().getControllerForPlayer(pad - 6));
        }
        // Pad 7 opens the menu, and one RIGHT then A clicks the back button, which closes the menu
        // so pad 8 can open it again.
        holdBack(activity, 7);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_BUTTON_A);

        holdBack(activity, 8);
        // the long press releases BACK on the controller that pressed it
        String command = mLink.next();
        // Commands are skipped until player 2's BACK press. A null from next() also ends the
        // skipping.
        while (command != null && !command.equals("player 2: BACK|0;")) {
            command = mLink.next();
        }
        // The release must be the very next command and must go to player 2, the pad that pressed
        // BACK, not player 1.
        assertEquals("player 2: BACK|1;", mLink.next());
    }

    private static void holdBack(PlayActivity activity) {
        holdBack(activity, 7);
    }

    /**
     * BACK is held for 1 s of looper time, past its long press, and then released. The menu must
     * be open after the release.
     */
    private static void holdBack(PlayActivity activity, int pad) {
        key(activity, pad, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        key(activity, pad, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(menuShown(activity));
    }

    /** A key of the gamepad, through the window as the device delivers it. */
    private static void key(PlayActivity activity, int action, int keyCode) {
        key(activity, 7, action, keyCode);
    }

    /**
     * Same constructor as typeKey, but with the given pad as device id and gamepad source. Idling
     * afterwards runs whatever the key posted.
     */
    private static void key(PlayActivity activity, int pad, int action, int keyCode) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(
                new KeyEvent(0, 0, action, keyCode, 0, 0, pad, 0, 0, InputDevice.SOURCE_GAMEPAD));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One press is a down followed by an up on the default pad, 7.
     */
    private static void press(PlayActivity activity, int keyCode) {
        key(activity, KeyEvent.ACTION_DOWN, keyCode);
        key(activity, KeyEvent.ACTION_UP, keyCode);
    }

    private static boolean menuShown(PlayActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frg_menu) instanceof MenuFragment;
    }

    @Test
    public void thePadsKeyboardButtonOpensTheKeyboardAndSendsNothing() throws Exception {
        // The pad has a B button and a SimpleButton whose keyboard param opens the on-screen
        // keyboard.
        PlayActivity activity = play("{\"id\":\"g1\",\"name\":\"Game One\",\"maxGamepad\":1,\"images\":[],"
                + "\"virtualControllers\":[{\"id\":\"vc1\",\"order\":1,\"theme\":\"light\",\"components\":["
                + "{\"id\":\"b\",\"layoutType\":\"Button\",\"position\":{\"type\":\"static\",\"displayType\":\"rightBottom\"},"
                + "\"elements\":[{\"zoneName\":\"element1\",\"name\":\"B\",\"action\":[\"B___\"]}]},"
                + "{\"id\":\"k\",\"layoutType\":\"SimpleButton\",\"params\":{\"keyboard\":\"true\"},"
                + "\"position\":{\"type\":\"static\",\"displayType\":\"leftTop\"}}]}]}", "rtsp://127.0.0.1:8554/s1");
        request("/api/streams/s1/playing");
        // The pad is built after playback starts, so the test waits until its button is shown
        // before touching it.
        InputLink.await(() -> activity.findViewById(R.id.pad_right_1_btn) != null
                && activity.findViewById(R.id.pad_right_1_btn).isShown());
        // the pad's first touch opens its input link
        InputLink.tap(activity, activity.findViewById(R.id.pad_right_1_btn));
        InputLink.awaitConnected(activity.getGameControllerManager().getControllerForPlayer(1));

        // The keyboard button adds a KeyboardFragment. It is looked up among the platform fragment
        // manager's fragments, not the support ones.
        InputLink.tap(activity, activity.findViewById(R.id.pad_btn_button_simple));
        KeyboardFragmentView keyboard = null;
        // The last match is kept. If there is none, keyboard stays null and the commit below
        // throws.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof KeyboardFragment) {
                keyboard = (KeyboardFragmentView) fragment.getView();
            }
        }
        // Text is committed through the view's own input connection, as an input method would do
        // it.
        keyboard.onCreateInputConnection(new EditorInfo()).commitText("k", 1);
        // the keyboard's text comes first: its button sent no key
        assertEquals("player 1: u_006b;", mLink.next());
    }

    @Test
    public void aCancelledPressOnAPadButtonReleasesItsKey() throws Exception {
        // Three image pads of different layout types sit in separate regions, sending A, B and X.
        PlayActivity activity = play("{\"id\":\"g1\",\"name\":\"Game One\",\"maxGamepad\":1,\"images\":[],"
                + "\"virtualControllers\":[{\"id\":\"vc1\",\"order\":1,\"theme\":\"light\",\"components\":["
                + imagePad("Button", "rightBottom", "A___") + "," + imagePad("ButtonSquare", "leftBottom", "B___")
                + "," + imagePad("ButtonCircle", "leftTop", "X___") + "]}]}", "rtsp://127.0.0.1:8554/s1");
        request("/api/streams/s1/playing");
        // The test waits for the circle pad, the last one listed, to show its image button.
        InputLink.await(() -> imageButton(activity, PadButtonCircleFragment.class) != null);
        // the pad's first touch opens its input link
        InputLink.tap(activity, imageButton(activity, PadButtonButtonTransFragment.class));
        InputLink.awaitConnected(activity.getGameControllerManager().getControllerForPlayer(1));

        // The system cancels each press (a parent takes the gesture): the key is released.
        for (Class<?> pad : new Class<?>[] {PadButtonButtonTransFragment.class,
                PadButtonButtonTransSquareFragment.class, PadButtonCircleFragment.class}) {
            View button = imageButton(activity, pad);
            // Down then cancel at the button's centre, with no up in between.
            InputLink.touchAt(button, MotionEvent.ACTION_DOWN, button.getWidth() / 2f, button.getHeight() / 2f);
            InputLink.touchAt(button, MotionEvent.ACTION_CANCEL, button.getWidth() / 2f, button.getHeight() / 2f);
        }
        // In pad order, each key must be pressed with |0 and then released with |1 by the cancel.
        for (String key : new String[] {"A___", "B___", "X___"}) {
            assertEquals("player 1: " + key + "|0;", mLink.next());
            assertEquals("player 1: " + key + "|1;", mLink.next());
        }
    }

    /**
     * Builds a component whose id and layoutType are both type, with one element sending key and
     * drawn with the ic_key image.
     */
    private static String imagePad(String type, String region, String key) {
        return "{\"id\":\"" + type + "\",\"layoutType\":\"" + type + "\",\"position\":{\"type\":\"static\","
                + "\"displayType\":\"" + region + "\"},\"elements\":[{\"zoneName\":\"element1\",\"name\":\"K\","
                + "\"action\":[\"" + key + "\"],\"image\":\"ic_key\"}]}";
    }

    /** The shown first image button of the pad of that class. */
    private static View imageButton(PlayActivity activity, Class<?> pad) {
        // Returns the first fragment of that class whose view exists and whose image is shown, or
        // null, which lets await poll until the pad appears.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (pad.isInstance(fragment) && fragment.getView() != null
                    && fragment.getView().findViewById(R.id.pad_right_1_img).isShown()) {
                return fragment.getView().findViewById(R.id.pad_right_1_img);
            }
        }
        return null;
    }

    @Test
    public void aStreamTheDecoderCannotOpenEndsWithItsError() throws Exception {
        // A plain http url cannot be opened by the decoder. The stopped report must name
        // DECODER_ERROR, and the result must carry its integer code with "MalformedStream" as
        // error_cause.
        PlayActivity activity = play("http://127.0.0.1/s1");

        assertTrue(request("/api/streams/s1/stopped").getBody().readUtf8().contains(StopReason.DECODER_ERROR.stringCode));
        assertTrue(activity.isFinishing());
        assertEquals(StopReason.DECODER_ERROR.integerCode, shadowOf(activity).getResultCode());
        assertEquals("MalformedStream", shadowOf(activity).getResultIntent().getStringExtra("error_cause"));
    }
}
