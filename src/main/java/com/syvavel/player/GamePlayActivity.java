/*
 * Drives one streaming session from the intent to a result. onCreate parses the game and stream,
 * builds the layout and the controller manager and launches its stream. The decoder waits for
 * onSurfaceTextureAvailable, so mDecoder stays null until the TextureView has a surface. Decoder
 * callbacks and the host's leave and inactivity actions report to PlayerEvents and then call
 * leave, which sets the result, stops the decoder and finishes. onDestroy releases the manager and
 * the optional input server, while pause and resume keep the same decoder and manager.
 */
package com.syvavel.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.syvavel.androidsdk.inputserver.InputServerService;
import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.Stream;
import com.syvavel.androidsdk.om.virtualcontroller.VirtualController;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.VirtualPad;
import com.syvavel.gameplayer.GameStreamDecoder;
import com.syvavel.player.playerDependencies.ArgsPlayer;
import com.syvavel.player.playerDependencies.PlayerEvents;
import com.syvavel.player.playerDependencies.PlayerFragments;
import com.syvavel.player.playerDependencies.PlayerInt;
import com.syvavel.player.playerDependencies.keyManager.PlayerKeyManager;
import com.syvavel.player.playerDependencies.keyManager.PlayerKeyManagerInt;
import com.syvavel.player.playerDependencies.request.StatisticsSender;
import com.syvavel.player.playerDependencies.utility.ProtocolStream;
import com.syvavel.player.playerDependencies.utility.Utility;
import com.syvavel.utils.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/**
 * The game screen: plays the stream given in the intent (see {@link ArgsPlayer}) into a
 * TextureView, sends controller input to the streaming server, shows the virtual pad and the
 * host's menus, and reports the session to the host's {@link PlayerEvents}. It finishes with a
 * result code: RESULT_OK when the user leaves, 2 when the game ends, a {@link StopReason} code
 * with "error_cause" and "error_message" extras otherwise.
 */
public class GamePlayActivity extends AppCompatActivity implements PlayerInt, PlayerKeyManagerInt, ArgsPlayer,
        GameStreamDecoder.GameStreamDecoderListener, GameControllerManager.MethodInterface,
        TextureView.SurfaceTextureListener {

    private static final String TAG = "GamePlayActivity";
    /** Result code of a game that ended by itself. */
    private static final int RESULT_GAME_ENDED = 2;
    /** Broadcasts of the LAN input server in streaming mode: a client's line, a client gone. */
    private static final String VG_INPUT = "com.syvavel.player.VG_INPUT";
    private static final String VG_EXIT = "com.syvavel.player.VG_EXIT";

    /** Log level from the intent, 0 (verbose) to 4 (error). */
    protected int mLogLevel = Logger.LOG_LEVEL_INFO;
    /**
     * Parsed from JSON extras in onCreate; once onCreate passes its null check, both stay set.
     */
    private Game mGame;
    private Stream mStream;
    /**
     * Read from the intent and replaceable later through setFrgInterface; menus and reports always
     * use the current pair.
     */
    private PlayerFragments mPlayerFragments;
    private PlayerEvents mPlayerEvents;
    private TextureView mTextureView;
    /**
     * Null until the TextureView first reports a surface, so the lifecycle methods and
     * isStreamActive check it first.
     */
    private GameStreamDecoder mDecoder;
    /**
     * Null when onCreate leaves early and set to null again in onDestroy after release, so the
     * lifecycle methods check it.
     */
    private GameControllerManager mGameControllerManager;
    private VirtualPad mVirtualPad;
    private PlayerKeyManager mPlayerKeyManager;
    /** Hands the input server's clients to their remote controllers. */
    private final BroadcastReceiver mInputServerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String remoteIp = intent.getStringExtra("remoteIp");
            // An exit broadcast drops that client; every other action, which the filter limits to
            // VG_INPUT, is handled as an input line from it.
            if (VG_EXIT.equals(intent.getAction())) {
                mGameControllerManager.onVGExit(remoteIp);
            } else {
                // Each line gets a new event identifier, the same kind dispatchGenericMotionEvent
                // gives to local input.
                mGameControllerManager.sendInputCommand(GameControllerManager.createEventIdentifier(), intent.getStringExtra("data"), remoteIp);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, so the key and motion dispatch methods have a manager even if onCreate
        // returns early below.
        mPlayerKeyManager = new PlayerKeyManager(this);
        Intent intent = getIntent();
        // Falls back to the info level when the extra is missing and is applied at once, so the
        // logging below already uses it.
        mLogLevel = intent.getIntExtra(LOG_LEVEL, mLogLevel);
        Logger.INSTANCE.setLogLevel(mLogLevel);
        Gson gson = new Gson();
        mGame = gson.fromJson(intent.getStringExtra(GAME), Game.class);
        mStream = gson.fromJson(intent.getStringExtra(STREAM_DATA), Stream.class);
        // A missing extra gives null, while an extra of another Serializable type makes the cast
        // throw ClassCastException.
        mPlayerFragments = (PlayerFragments) intent.getSerializableExtra(PLAYER_FRAGMENT);
        mPlayerEvents = (PlayerEvents) intent.getSerializableExtra(PLAYER_EVENTS);
        // Both launchStream and the decoder need the rtsp address, so without it no session can
        // start.
        if (mGame == null || mStream == null || mStream.getRtsp() == null) {
            Logger.INSTANCE.e(TAG, "No game or stream to play");
            // No view exists yet and stopDecoder skips the null decoder, so leave here only sets
            // the result and finishes.
            leave(StopReason.UNKNOWN_ERROR.integerCode, StopReason.UNKNOWN_ERROR.stringCode, "No game or stream to play");
            return;
        }

        // Keeps the screen on while this window shows, so a long stretch without touches does not
        // let the display time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game_play);
        setViewForPlayer();
        mTextureView = findViewById(R.id.game_renderer);
        // The decoder is built in the surface callback, not here, because the TextureView has no
        // surface until it is laid out.
        mTextureView.setSurfaceTextureListener(this);

        mGameControllerManager = GameControllerManager.getInstance(null, mGame.getMaxGamepad(), this);
        mGameControllerManager.setContext(this);
        // A failed launchStream is only logged; the screen carries on and the decoder still starts
        // once the surface is ready.
        try {
            mGameControllerManager.launchStream(mStream.getRtsp());
        } catch (IOException e) {
            Logger.INSTANCE.e(TAG, "launchStream", e);
        }
        // The input server runs only when the host asks for it, and onDestroy checks the same
        // extra to undo both the receiver and the service.
        if (intent.getBooleanExtra(FEATURE_INPUT_SERVER, false)) {
            IntentFilter filter = new IntentFilter(VG_INPUT);
            filter.addAction(VG_EXIT);
            // RECEIVER_NOT_EXPORTED, available from API 33, stops other apps from delivering to
            // this receiver; older releases take the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mInputServerReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mInputServerReceiver, filter);
            }
            // Started after the receiver is registered, so the service's first broadcasts already
            // have a listener.
            startService(new Intent(this, InputServerService.class).putExtra(InputServerService.EXTRA_STREAMING_MODE, true));
        }
        // Created last because createVirtualPad hands the controller manager to the pad, so the
        // manager must exist first.
        mVirtualPad = createVirtualPad();
        mVirtualPad.show();
    }

    /**
     * Creates the on-screen pad of the game in the pad container.
     *
     * @return the virtual pad, not shown yet
     */
    protected VirtualPad createVirtualPad() {
        // Subclasses can override this to build another pad; it runs inside onCreate after mGame
        // and mGameControllerManager are set.
        return new VirtualPad(this, mGame)
                .showIn(R.id.frg_pad)
                .setGameControllerManager(mGameControllerManager, 1);
    }

    /**
     * Puts the screen back to the player: full screen, without system bars.
     */
    public void setViewForPlayer() {
        // With IMMERSIVE_STICKY a swipe shows the bars only for a moment and they hide again by
        // themselves, so the call is not needed after each swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mGameControllerManager != null) {
            mGameControllerManager.resume();
        }
        // Resumes only a paused decoder whose surface still exists; otherwise
        // onSurfaceTextureAvailable resumes it when the surface comes back.
        if (mDecoder != null && mDecoder.isPaused() && mTextureView.isAvailable()) {
            mDecoder.resume(mTextureView);
        }
    }

    @Override
    protected void onPause() {
        // Both are paused before super.onPause, the reverse of the order in onResume.
        if (mGameControllerManager != null) {
            mGameControllerManager.pause();
        }
        if (mDecoder != null && mDecoder.isRunning()) {
            mDecoder.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The decoder stops first, then the input server and receiver, then the manager they feed.
        stopDecoder();
        if (mGameControllerManager != null) {
            // This sits inside the manager check because onCreate registers the receiver only
            // after it creates the manager; after an early leave, unregistering a receiver that
            // was never registered would throw IllegalArgumentException.
            if (getIntent().getBooleanExtra(FEATURE_INPUT_SERVER, false)) {
                stopService(new Intent(this, InputServerService.class));
                unregisterReceiver(mInputServerReceiver);
            }
            mGameControllerManager.release();
            mGameControllerManager = null;
        }
        super.onDestroy();
    }

    private void stopDecoder() {
        // A null decoder, as after an early leave, is skipped, and so is one that reports stopped
        // or ready; only the remaining states get stop.
        if (mDecoder != null && !mDecoder.isStopped() && !mDecoder.isReady()) {
            mDecoder.stop();
        }
    }

    /**
     * Reports the end of the session to the host, stops the stream and finishes with the result.
     */
    private void leave(int resultCode, String errorCause, String errorMessage) {
        // Both extras are always put, null when there is no error, so the host reads them the same
        // way for every result code.
        Intent data = new Intent();
        data.putExtra("error_cause", errorCause);
        data.putExtra("error_message", errorMessage);
        setResult(resultCode, data);
        // The decoder is stopped here, before finish, rather than waiting for onDestroy;
        // stopDecoder's checks decide whether the later call there does anything.
        stopDecoder();
        finish();
    }

    private String getStreamId() {
        return mStream.getId();
    }

    //****************************************************************************************** surface

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first surface builds and starts the decoder; a later surface, after the old one was
        // destroyed, resumes a paused decoder instead.
        if (mDecoder == null) {
            // The statistics delay defaults to 3000 when the extra is missing; setStatReportDelay
            // returns the decoder, which is why the chain can assign it.
            mDecoder = new GameStreamDecoder().setStatReportDelay(getIntent().getIntExtra(STATS_REPORT_DELAY, 3000));
            // The flag is true only when the stream's protocol string maps to TCP; every other
            // value gives false.
            mDecoder.init(mTextureView, ProtocolStream.TCP == ProtocolStream.protocolValueOf(mStream.getProtocol()));
            // Both listeners are set before start, so no callback from the start can go unheard.
            mDecoder.setGameStreamDecoderListener(this);
            mDecoder.setStatisticsSenderListener(new StatisticsSender(this));
            mDecoder.start(mStream.getRtsp());
        } else if (mDecoder.isPaused()) {
            mDecoder.resume(mTextureView);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    //****************************************************************************************** decoder

    @Override
    public void onGameStreamDecoderStopped(boolean normalExit, String code, String errorValue) {
        Logger.INSTANCE.i(TAG, "Decoder stopped, normal exit: " + normalExit + " " + code);
        // A normal exit means the game ended: the host is told without a reason and the result is
        // RESULT_GAME_ENDED, 2. Any other stop is reported as a network error carrying the
        // decoder's code and value.
        if (normalExit) {
            mPlayerEvents.sendStopPlaying(this, getStreamId(), false);
            leave(RESULT_GAME_ENDED, null, null);
        } else {
            mPlayerEvents.sendStopPlaying(this, getStreamId(), StopReason.NETWORK_ERROR.stringCode, false);
            leave(StopReason.NETWORK_ERROR.integerCode, code, errorValue);
        }
    }

    @Override
    public void onGameStreamDecoderError(String type, String msg) {
        Logger.INSTANCE.e(TAG, "Decoder error " + type + ": " + msg);
        // The decoder's type and message become the error_cause and error_message of the result.
        mPlayerEvents.sendStopPlaying(this, getStreamId(), StopReason.DECODER_ERROR.stringCode, false);
        leave(StopReason.DECODER_ERROR.integerCode, type, msg);
    }

    @Override
    public void onGameStreamVideoRendererStarts(boolean protocolIsTcp) {
        Logger.INSTANCE.i(TAG, "Rendering starts, tcp: " + protocolIsTcp);
        // The host hears that play has begun only once rendering starts, not when the decoder
        // starts.
        mPlayerEvents.sendIsPlaying(this, getStreamId());
    }

    @Override
    public void recreateTexture() {
        Logger.INSTANCE.w(TAG, "recreateTexture");
    }

    @Override
    public void getNumberPlayerAndSocket() {
        // Both counts are read fresh from the controller manager at each request.
        mDecoder.sendNumberPlayerSocketActive(mGameControllerManager.getNumberPlayerActive(), mGameControllerManager.getNumberSocketActive());
    }

    @Override
    public void onGameStreamVideoSizeUpdated(int videoWidth, int videoHeight, int viewWidth, int viewHeight, int offX, int offY) {
        // The manager receives the size the decoder reports and the TextureView's own size, along
        // with the offsets.
        mGameControllerManager.setMotionRescale(videoWidth, videoHeight, viewWidth, viewHeight,
                mTextureView.getWidth(), mTextureView.getHeight(), offX, offY);
        // ratio returns the pad, so the display size is set on the same pad right after its ratio.
        mVirtualPad.ratio(videoWidth, videoHeight).setDisplaySize(viewWidth, viewHeight);
    }

    //****************************************************************************************** input

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to the key manager, which says whether it was used; the activity's
        // default dispatch is reached only through its callbacks.
        return mPlayerKeyManager.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Motion events get a new identifier, like the input server's lines in
        // mInputServerReceiver.
        return mPlayerKeyManager.dispatchGenericMotionEvent(GameControllerManager.createEventIdentifier(), event);
    }

    // superDispatchKeyEvent is androidx's ComponentActivity's: Activity's default dispatch. Overriding
    // it with super.dispatchKeyEvent would loop back here through androidx's KeyEventDispatcher.

    @Override
    public boolean superDispatchGenericMotionEvent(MotionEvent event) {
        // super goes straight to the default dispatch; calling this class's
        // dispatchGenericMotionEvent would send the event back into the key manager.
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean checkIsAmazonFireTv() {
        return Utility.checkIsAmazonFireTv(this);
    }

    @Override
    public void showVirtualController() {
        // Controller is an inner class of VirtualPad, so the qualified new creates it bound to
        // mVirtualPad.
        mVirtualPad.new Controller().showVirtualPad();
    }

    @Override
    public void hideVirtualController() {
        mVirtualPad.hideVirtualController();
    }

    @Override
    public void onNewGamepadConnected(InputDevice device) {
        mPlayerEvents.onNewGamepadConnected(this, getStreamId(), device);
    }

    //****************************************************************************************** player

    /**
     * @return this player
     */
    public PlayerInt getPlayerInt() {
        return this;
    }

    @Override
    public GameControllerManager getGameControllerManager() {
        return mGameControllerManager;
    }

    @Override
    public PlayerFragments getPlayerFragments() {
        return mPlayerFragments;
    }

    @Override
    public GamePlayActivity getContext() {
        return this;
    }

    @Override
    public boolean isStreamActive() {
        // Only a running decoder counts, so a paused one, as between onPause and onResume, does
        // not.
        return mDecoder != null && mDecoder.isRunning();
    }

    @Override
    public TextureView getGameRenderer() {
        return mTextureView;
    }

    @Override
    public void replaceVirtualController(String virtualControllerId) {
        // Every controller with a matching id is applied in turn and an unknown id changes
        // nothing; a controller whose getId returns null makes equals throw.
        for (VirtualController virtualController : getVirtualControllers()) {
            if (virtualController.getId().equals(virtualControllerId)) {
                replaceVirtualController(virtualController);
            }
        }
    }

    @Override
    public void replaceVirtualController(VirtualController virtualController) {
        mVirtualPad.changeVirtualController(virtualController);
    }

    @Override
    public AppCompatActivity getActivity() {
        return this;
    }

    /**
     * @return true when a host fragment (such as the menu) is over the player
     */
    @Override
    public boolean checkFragmentAreVisible() {
        // Only the frg_menu container is checked, and any fragment held there counts.
        return getSupportFragmentManager().findFragmentById(R.id.frg_menu) != null;
    }

    @Override
    public void closeFragment() {
        if (checkFragmentAreVisible()) {
            // Pops the top back-stack entry, so the menu closes only if it was added to the back
            // stack.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean setFrgInterface(PlayerFragments playerFragments, PlayerEvents playerEvents) {
        // Replaces both host hooks at once and always returns true; later menus and reports use
        // the new pair.
        mPlayerFragments = playerFragments;
        mPlayerEvents = playerEvents;
        return true;
    }

    @Override
    public void dialogLeaveGame() {
        mPlayerFragments.showLeaveGameFrg(this, R.id.frg_menu);
    }

    @Override
    public void dialogLeaveGame(KeyEvent event) {
        mPlayerFragments.showLeaveGameFrg(this, R.id.frg_menu, event);
    }

    @Override
    public void userLeaveGame() {
        // The host hears of the stop before the manager's userExit and before leave sets
        // RESULT_OK.
        mPlayerEvents.sendStopPlaying(this, getStreamId(), false);
        mGameControllerManager.userExit();
        leave(RESULT_OK, null, null);
    }

    @Override
    public void changeVirtualPad() {
        mPlayerFragments.showChangeVirtualPadFrg(this, R.id.frg_menu);
    }

    @Override
    public void sendMetrics(String metrics) {
        mPlayerEvents.sendMetrics(this, metrics);
    }

    /**
     * Ends the session of a user who stayed inactive.
     */
    @Override
    public void inactiveUserReturn() {
        // The last argument is true here and false on every other stop in this class.
        mPlayerEvents.sendStopPlaying(this, getStreamId(), StopReason.USER_INACTIVE.stringCode, true);
        // The string code fills error_cause and error_message stays null.
        leave(StopReason.USER_INACTIVE.integerCode, StopReason.USER_INACTIVE.stringCode, null);
    }

    @Override
    public void dismissVirtualController() {
        mVirtualPad.hideVirtualController();
    }

    @Override
    public Game getGame() {
        return mGame;
    }

    @Override
    public VirtualController getVirtualControllerSelected() {
        return mVirtualPad.getVirtualControllerSelected();
    }

    @Override
    public List<VirtualController> getVirtualControllers() {
        // replaceVirtualController(String) searches this list for its id.
        return mGame.getVirtualControllers();
    }
}
