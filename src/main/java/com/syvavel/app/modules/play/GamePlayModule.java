/*
 * Bridges a JavaScript caller to the game player screen. playGame parses the game and stream JSON
 * and packs them, together with two serializable handlers, into an Intent. It starts the player
 * for a result, and mActivityEventListener turns that result into a status map for the stored
 * callback. A lifecycle tracker keeps a reference to whichever GamePlayActivity is alive, and the
 * kill, exit, close and return methods reach the player through it, doing nothing when none runs.
 * A second pair of methods starts and stops a background inactivity service and resolves a promise
 * when that service broadcasts a kill for the matching stream id.
 */
package com.syvavel.app.modules.play;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.Stream;
import com.syvavel.app.PlayActivity;
import com.syvavel.app.modules.DatadogModule;
import com.syvavel.player.GamePlayActivity;
import com.syvavel.player.StopReason;
import com.syvavel.player.playerDependencies.ArgsPlayer;
import com.syvavel.player.playerDependencies.PlayerInt;
import com.syvavel.services.UserInactiveService;
import com.syvavel.utils.Logger;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GamePlayModule extends ReactContextBaseJavaModule {

    /**
     * Also returned by getName, so it is the name JavaScript uses to reach this module.
     */
    private static final String TAG = "GamePlayModule";

    /**
     * Callback from the latest playGame call; each call overwrites it, and onActivityResult
     * invokes it with the player's outcome.
     */
    private Callback mCallback;

    /**
     * Holds the one pending kill from scheduleKill; a new schedule replaces it, and exitGame
     * cancels it.
     */
    private Timer mKillTimer;

    /**
     * Kept so stopAppInactiveCancelPlayService can stop the same service it started; null before
     * any start and after a stop.
     */
    private Intent mUserInactiveIntent;
    /**
     * At most one receiver is registered at a time; a new start unregisters the previous one
     * first.
     */
    private BroadcastReceiver mUserInactiveBroadcastReceiver;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // 666 is the request code playGame passes to startActivityForResult, so results from
            // any other launch are ignored.
            if (requestCode == 666) {
                WritableMap map = Arguments.createMap();
                // Result code 2 and the user-inactive stop code both become status -1; any other
                // code passes through unchanged, e.g. result 0 gives status 0.
                if (resultCode == 2 || resultCode == StopReason.USER_INACTIVE.integerCode) {
                    map.putInt("status", -1);
                } else {
                    map.putInt("status", resultCode);
                }

                // Error fields are copied only when the player returned an Intent and each extra
                // is present, so the map may hold just the status.
                if (data != null) {
                    String errorCause = data.getStringExtra("error_cause");
                    if (errorCause != null) {
                        map.putString("error_cause", errorCause);
                    }

                    String errorMessage = data.getStringExtra("error_message");
                    if (errorMessage != null)
                        map.putString("error_message", errorMessage);
                }


                mCallback.invoke(map);
            }
        }
    };

    /** The player activity that runs, if any: React's current activity stays MainActivity meanwhile. */
    private volatile GamePlayActivity mPlayActivity;

    /**
     * Registered on the Application, so it sees every activity in the process, not only the one
     * React reports as current.
     */
    private final Application.ActivityLifecycleCallbacks mPlayActivityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof GamePlayActivity) mPlayActivity = (GamePlayActivity) activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the recorded one, so an older player
            // destroyed after a newer one was created leaves the newer reference in place.
            if (activity == mPlayActivity) mPlayActivity = null;
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    };

    public GamePlayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(mActivityEventListener);
        ((Application) reactContext.getApplicationContext()).registerActivityLifecycleCallbacks(mPlayActivityTracker);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Reads the keys game, stream, logLevel, theme, endpoint and accessToken, plus every key
     * prefixed with "i18n_".
     */
    @ReactMethod
    public void playGame(ReadableMap options, Callback callback) {
        final String jsonGame =  options.getString("game");
        final String jsonStream =  options.getString("stream");

        String logLevel = options.getString("logLevel");

        String theme = options.getString("theme");

        String api = options.getString("endpoint");
        // A missing endpoint falls back to the built-in default API base.
        if (api == null) {
            api = "https://api.gamecloud.example/api";
        }

        String accessToken = options.getString("accessToken");

        Iterator<Map.Entry<String, Object>> iterator = options.getEntryIterator();

        Map<String, String> i18n = new HashMap<>();

        // Strips the five-character prefix, so an option "i18n_exit" is stored under "exit".
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            if (entry.getKey().startsWith("i18n_")) {
                i18n.put(entry.getKey().substring(5), (String)entry.getValue()) ;
            }
        }

        final ReactContext context = getReactApplicationContext();

        // The parsed objects feed the two handlers and the stream id; the bundle carries the raw
        // JSON strings.
        final Game game = new Gson().fromJson(jsonGame, Game.class);
        final Stream stream = new Gson().fromJson(jsonStream, Stream.class);

        final Intent intent = new Intent(context.getCurrentActivity(), PlayActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("theme", theme);
        bundle.putString(ArgsPlayer.GAME, jsonGame);
        bundle.putString(ArgsPlayer.STREAM_DATA, jsonStream);
        bundle.putSerializable(ArgsPlayer.PLAYER_FRAGMENT, new PlayerFragmentsHandler(game, i18n));

        String metricsApi = "https://metrics.gamecloud.example";
        // Chosen by substring of the API base, checked in order, so a base containing both
        // "staging" and "dev" gets the staging metrics URL; any other base keeps the default.
        if (api.contains("staging")) {
            metricsApi = "https://staging-metrics.gamecloud.example/api/v1";
        } else if (api.contains("dev")) {
            metricsApi = "https://dev-metrics.gamecloud.example/api/v1";
        }

        bundle.putSerializable(ArgsPlayer.PLAYER_EVENTS, new PlayerEventsHandler(api, accessToken, stream, metricsApi));

        bundle.putBoolean(ArgsPlayer.REMOTE_STREAM, false);

        // "trace", "debug", "warn" and "error" map to their levels; anything else, including null
        // or "info", stays at info.
        int logLevelInt = Logger.LOG_LEVEL_INFO;
        if ("trace".equals(logLevel)) {
            logLevelInt = Logger.LOG_LEVEL_VERBOSE;
        } else if ("debug".equals(logLevel)) {
            logLevelInt = Logger.LOG_LEVEL_DEBUG;
        } else if ("warn".equals(logLevel)) {
            logLevelInt = Logger.LOG_LEVEL_WARN;
        } else if ("error".equals(logLevel)) {
            logLevelInt = Logger.LOG_LEVEL_ERROR;
        }

        bundle.putInt(ArgsPlayer.LOG_LEVEL, logLevelInt);
        intent.putExtras(bundle);
        // Stored before the launch so the result listener has a callback to answer.
        mCallback = callback;

        // Each game start replaces the shared static player logger with a fresh one tagged with
        // the user and environment. The stream id set here is cleared by PlayerEventsHandler when
        // a stop request with a reason finishes.
        DatadogModule.fgPlayerLogger = DatadogModule.newLoggerBuilder(true).setLoggerName("player").build();
        DatadogModule.fgPlayerLogger.addAttribute("type", "android-player");
        DatadogModule.fgPlayerLogger.addAttribute("kind", "android-player");
        DatadogModule.fgPlayerLogger.addAttribute("user", DatadogModule.getUserId());
        DatadogModule.fgPlayerLogger.addAttribute("env", DatadogModule.getEnv());
        DatadogModule.setStreamId(stream.getId());

        // Launched through the React context so the result comes back through
        // mActivityEventListener with code 666.
        context.startActivityForResult(intent, 666, null);
    }


    @ReactMethod
    public void startAppInactiveCancelPlayService(final String streamId, final Promise callback){
        final ReactContext context = getReactApplicationContext();
        mUserInactiveIntent = new Intent(context, UserInactiveService.class);

        android.util.Log.i(TAG, "Schedule kill timer");
        Calendar calendar = GregorianCalendar.getInstance();
        // The due date is now plus 90 seconds in epoch milliseconds: a call at 12:00:00 gives a
        // due time of 12:01:30.
        calendar.add(Calendar.SECOND, 90);
        mUserInactiveIntent.putExtra(UserInactiveService.ARG_DUE_DATE, calendar.getTimeInMillis());
        mUserInactiveIntent.putExtra(UserInactiveService.ARG_STREAM_ID, streamId);
        context.startService(mUserInactiveIntent);

        // Drops the previous call's receiver so only the latest promise listens; an earlier
        // promise is left unresolved.
        if (mUserInactiveBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mUserInactiveBroadcastReceiver);
        }
        mUserInactiveBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Resolves only when the broadcast's stream id matches the one this call was
                // given; kills for other streams are ignored.
                if (streamId.equals(intent.getStringExtra(UserInactiveService.ARG_STREAM_ID))) {
                    android.util.Log.i(TAG, "App in background for to long...");
                    callback.resolve("UserInactive");
                }
            }
        };

        LocalBroadcastManager.getInstance(context).registerReceiver(mUserInactiveBroadcastReceiver, new IntentFilter(UserInactiveService.KILL_STREAM));
    }

    @ReactMethod
    public void stopAppInactiveCancelPlayService() {
        final ReactContext context = getReactApplicationContext();


        android.util.Log.i(TAG, "Stop inactive app check service");

        if (mUserInactiveIntent != null) {
           context.stopService(mUserInactiveIntent);
           mUserInactiveIntent = null;
        }

        if (mUserInactiveBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mUserInactiveBroadcastReceiver);
            mUserInactiveBroadcastReceiver = null;
        }
    }


    /**
     * Returns null when no player activity runs.
     */
    private PlayerInt getPlayerInt() {
        try {
            // Reads the volatile field once into a local, so the null check and the call use the
            // same instance even if the lifecycle callback clears the field meanwhile.
            GamePlayActivity playActivity = mPlayActivity;
            if (playActivity != null) {
                return playActivity.getPlayerInt();
            }
        } catch (ClassCastException e) {
            //Nothing to do
        }

        return null;
    }

    @ReactMethod
    public void scheduleKill(int delayMs) {

        if (mKillTimer != null) {
            mKillTimer.cancel();
        }

        mKillTimer = new Timer();

        mKillTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                PlayerInt playerInt = getPlayerInt();
                if (playerInt != null) {
                    playerInt.userLeaveGame();
                }
            }
        }, delayMs);

    }

    @ReactMethod
    public void closeFragment() {
        PlayerInt playerInt = getPlayerInt();
        if (playerInt != null) {
            playerInt.closeFragment();
        }
    }

    @ReactMethod
    public void exitGame() {
        // Cancels the pending kill first so the player is not asked to leave a second time when
        // the timer fires.
        if (mKillTimer != null) {
            mKillTimer.cancel();
        }

        PlayerInt playerInt = getPlayerInt();
        if (playerInt != null) {
            playerInt.userLeaveGame();
        }
    }

    @ReactMethod
    public void inactiveUserReturn() {
        PlayerInt playerInt = getPlayerInt();
        if (playerInt != null) {
            playerInt.inactiveUserReturn();
        }
    }

}
