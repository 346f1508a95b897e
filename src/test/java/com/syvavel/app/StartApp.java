/*
 * Runs the whole launch path in one test and prints what happens rather than asserting it. A
 * socket server on ConnectTask.MASTER_SOCKET_PORT prints each line it receives. MockWebServer
 * answers every API call with 204 and notes when the stream reports that it is playing. After
 * RunningApp starts the app, GamePlayModule.playGame is called as JS would call it. The
 * PlayActivity it asked for is started by hand from the recorded intent, handed a video surface,
 * and its pad button is tapped twice. The window is then drawn to a PNG, exitGame is called, and
 * PlayActivity's result is fed back to MainActivity so the callback prints it.
 */
package com.syvavel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.TextureView;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.syvavel.app.modules.play.GamePlayModule;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.gamecontroller.sender.ConnectTask;
import com.syvavel.stubs.StreamingServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The program's start under Robolectric (README, "Starting the program"): {@code mvn -B test -Dtest=StartApp}.
 * The streaming-server stand-in listens on the master port of this machine and MockWebServer plays
 * the API; MainApplication and MainActivity start, then the JS side's part is played: playGame with
 * the sample game and stream (src/test/resources/start), so PlayActivity runs; a screenshot of the
 * game screen is saved to target/screenshots/game-screen.png; exitGame leaves the game and the
 * result that the callback receives is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // mdpi makes one dp one pixel, so the layout is drawn at 1280 by 720 landscape pixels.
        RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land-mdpi");
        // A device has the virtual keyboard (id -1) that on-screen pad input is attributed to; Robolectric lists none.
        shadowOf((InputManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE)).addInputDevice(
                InputDeviceBuilder.newBuilder().setId(-1).setName("Virtual").setSources(InputDevice.SOURCE_KEYBOARD).build());
        // Every received line is printed with a "streaming server:" prefix, so the input commands
        // show in the test output.
        StreamingServerStub server = new StreamingServerStub(ConnectTask.MASTER_SOCKET_PORT,
                line -> System.out.println("streaming server: " + line));
        // The server loops on its own thread, and the finally block closes it even when the test
        // throws, so the port is freed.
        new Thread(server, "streaming-server").start();
        try (MockWebServer api = new MockWebServer(); RunningApp app = new RunningApp()) {
            // The dispatcher runs on MockWebServer's threads while the wait loop polls here, hence
            // the AtomicBoolean.
            AtomicBoolean playing = new AtomicBoolean();
            api.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    System.out.println("API: " + request.getMethod() + " " + request.getPath());
                    // Any path ending in /playing sets the flag. Every request, whatever its path,
                    // gets 204 with no body.
                    if (request.getPath().endsWith("/playing")) playing.set(true);
                    return new MockResponse().setResponseCode(204);
                }
            });
            System.out.println("started: " + app.activity.getClass().getName() + ", React context " + app.reactContext);

            GamePlayModule module = app.module("GamePlayModule");
            // These are the option keys JS passes. The callback prints only the first argument it
            // receives.
            module.playGame(JavaOnlyMap.of("game", RunningApp.sample("game.json"), "stream", RunningApp.sample("stream.json"),
                    "theme", "dark", "endpoint", api.url("/api").toString(), "accessToken", "sample-token",
                    "i18n_quit", "Quit"), args -> System.out.println("callback result: " + args[0]));
            // Robolectric records startActivityForResult without launching anything. The recorded
            // intent is taken so the player can be built by hand with exactly those extras.
            ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
            ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, started.intent).setup();
            System.out.println("started: " + player.get().getClass().getName());
            // No GPU here makes the video view's surface: it is handed one, as the system would.
            TextureView video = player.get().findViewById(com.syvavel.player.R.id.game_renderer);
            video.setSurfaceTexture(new SurfaceTexture(false));
            // The listener is told the view's own size, as a surface the size of the view.
            video.getSurfaceTextureListener().onSurfaceTextureAvailable(video.getSurfaceTexture(), video.getWidth(), video.getHeight());
            // the decoder reports the video size with the start of its rendering, and the pad is
            // built again at that size; keys go from then on, to the laid-out button
            View button = null;
            // Worked bound: at most 40 passes of 50 ms real sleep and 100 ms looper time, which is
            // about 2 s of wall time and 4 s of looper time. The loop stops early once the API has
            // seen /playing and the pad button is shown with a nonzero width. After 40 passes it
            // stops regardless.
            for (int i = 0; i < 40 && (!playing.get() || button == null || !button.isShown() || button.getWidth() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                button = player.get().findViewById(com.syvavel.player.R.id.pad_right_1_btn);
            }
            tap(player.get(), button); // the first touch opens the input connection, the next one is sent
            tap(player.get(), button);

            View screen = player.get().getWindow().getDecorView();
            // The bitmap takes the decor view's measured size, so it covers the whole window,
            // including the pad.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // The video view draws only on a GPU (in software it clears the screen): it is left out.
            video.setVisibility(View.INVISIBLE);
            screen.draw(new Canvas(bitmap));
            // The video view is made visible again so that the rest of the run sees the screen as
            // it was.
            video.setVisibility(View.VISIBLE);
            File file = new File("target/screenshots/game-screen.png");
            // mkdirs creates target/screenshots relative to the working directory, which is the
            // project root under Maven.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot of the game screen: " + file.getAbsolutePath());

            // exitGame finishes PlayActivity with a result. The next two steps hand that code and
            // intent to MainActivity as onActivityResult would, which is how the callback receives
            // it.
            module.exitGame();
            Intent result = shadowOf(player.get()).getResultIntent();
            shadowOf(app.activity).receiveResult(started.intent, shadowOf(player.get()).getResultCode(), result);
            // The player is destroyed before RunningApp closes MainActivity, so no player outlives
            // the app it came from.
            player.pause().stop().destroy();
        } finally {
            server.close();
        }
    }

    /** A touch at a pad button's centre through the window; the streaming server prints its command. */
    private static void tap(Activity activity, View view) throws InterruptedException {
        // After the tap, ten rounds of 50 ms real sleep and 50 ms looper time alternate. This lets
        // the sender's threads and the main-thread callbacks take turns until the command has gone
        // out.
        InputLink.tap(activity, view);
        for (int wait = 0; wait < 10; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
