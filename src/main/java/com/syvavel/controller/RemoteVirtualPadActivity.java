/*
 * Full-screen landscape activity that reads a game and a stream description as JSON from its
 * intent extras, starts streaming through a GameControllerManager and overlays a VirtualPad bound
 * to that manager. onCreate only parses the extras. onStart builds the manager, launches the
 * stream and shows the pad, then posts a short delayed task that sets the pad's display size and
 * the manager's motion rescale at 1280×720. onStop cancels that task and releases the manager, so
 * each start/stop cycle builds a new set-up. Connection failures surface as IllegalStateException
 * with a localized message.
 */
package com.syvavel.controller;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.InputDevice;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.Stream;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.VirtualPad;
import com.syvavel.player.R;
import com.syvavel.utils.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.UnknownHostException;

public class RemoteVirtualPadActivity extends AppCompatActivity {
    private static final String TAG = "RemoteVPActivity";

    private Game game;
    private Stream streamData;
    private VirtualPad virtualPad;

    private GameControllerManager gameControllerManager;

    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the window and the inflated layout
        // use it.
        setTheme(R.style.AppCompatNoActionBar);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android rejects the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_virtual_pad_remote);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Sticky immersive mode hides the navigation and status bars; a swipe shows them briefly,
        // then they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            Logger.INSTANCE.d(TAG, "RemoteVPActivity");

            // A missing key yields an empty string, which Gson turns into null, so onStart then
            // skips startGame.
            String input = b.getString("Game", "");
            Logger.INSTANCE.d(TAG, "gameJson = " + input);
            Gson gson = new Gson();
            game = gson.fromJson(input, Game.class);

            // The stream JSON is read from the "GameId" extra, not from a key named after the
            // stream.
            input = b.getString("GameId", "");
            Logger.INSTANCE.d(TAG, "streamJson = " + input);
            streamData = gson.fromJson(input, Stream.class);
        } else {
            Logger.INSTANCE.e(TAG, "Init Player with no arguments!");
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Missing or unparsable JSON leaves a field null; then nothing is started, and onStop has
        // no manager to release.
        if (game == null || streamData == null) {
            Logger.INSTANCE.e(TAG, "game == null || streamData == null");
            return;
        }

        startGame();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity simply finishes, and onStop then cancels the pending
        // task and releases the manager.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending display-size set-up goes with the pad; the next onStart posts it again.
        handler.removeCallbacksAndMessages(null);
        if (gameControllerManager != null) {
            Logger.INSTANCE.i(TAG, "stopGame");
            gameControllerManager.release();
        }
    }

    private void startGame() {
        Logger.INSTANCE.i(TAG, "START GAME");
        if (game != null) {
            // Passes null as the first argument and the game's gamepad limit; the callbacks come
            // from MethodGameControllerManager below.
            gameControllerManager = GameControllerManager.getInstance(
                    null,
                    game.getMaxGamepad(),
                    new MethodGameControllerManager());
        }

        try {
            // A null manager or a null stream both raise NullPointerException here and are
            // reported as a missing stream URL. UnknownHostException must be caught before its
            // parent IOException.
            gameControllerManager.launchStream(streamData.getRtsp());
        } catch (NullPointerException exception) {
            exception.printStackTrace();
            throw new IllegalStateException(getString(R.string.stream_url_is_not_available));
        } catch (UnknownHostException exception) {
            exception.printStackTrace();
            throw new IllegalStateException(getString(R.string.server_adresse_is_unknow));
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new IllegalStateException(getString(R.string.cannot_connect_to_the_server));
        }

        if (game != null) {
            virtualPad = new VirtualPad(
                    this,
                    game
            ).showIn(R.id.virtual_pad_remote_renderer)
                    .setWidthServer(1280)
                    .setHeightServer(720)
                    .ratio(1280, 720)
                    .setGameControllerManager(gameControllerManager, 1)
                    .show();
        }

        // Apply the display size and motion rescale once the virtual pad is set up
        handler.postDelayed(() -> {
            virtualPad.setDisplaySize(1280, 720);
            gameControllerManager.setMotionRescale(1280, 720, 1280, 720, 1280, 720, 0, 0);
        }, 250 /* 250ms */);
    }

    /**
     * These three methods are empty, so show, hide and dismiss requests from the manager change
     * nothing on screen.
     */
    private void showVirtualController() {
    }

    private void dismissVirtualController() {
    }

    private void hideVirtualController() {
    }

    /**
     * Adapts the manager's callback interface to this activity: the platform check always answers
     * false, and newly connected gamepads are ignored.
     */
    private class MethodGameControllerManager implements GameControllerManager.MethodInterface {
        @Override
        public boolean checkIsAmazonFireTv() {
            return false;
        }

        @Override
        public void onNewGamepadConnected(InputDevice inputDevice) {

        }

        @Override
        public void dismissVirtualController() {
            RemoteVirtualPadActivity.this.dismissVirtualController();
        }

        @Override
        public void hideVirtualController() {
            RemoteVirtualPadActivity.this.hideVirtualController();
        }

        @Override
        public void showVirtualController() {
            RemoteVirtualPadActivity.this.showVirtualController();
        }
    }
}
