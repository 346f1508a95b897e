/*
 * Runs a game session on top of GamePlayActivity. Before the base onCreate it picks the theme from
 * an intent extra, creates the handler used for long presses and installs a process-wide Logger
 * that forwards to the app's Log wrapper. dispatchKeyEvent intercepts two controller buttons. A
 * full press of the mode button is consumed and either closes an open player fragment or opens the
 * leave-game dialog. Holding select schedules a delayed back action, and that action is cancelled
 * by any key release. Every other event goes on to the base class.
 */
package com.syvavel.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.syvavel.app.utils.Log;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.VirtualPad;
import com.syvavel.player.GamePlayActivity;
import com.syvavel.utils.Logger;

public class PlayActivity extends GamePlayActivity {
    private static final String TAG = "PlayActivity";
    private Handler handlerBack;
    private Runnable runnableBack;
    /**
     * Set by a mode-button press and cleared by its release, so a release is acted on only after a
     * press seen by this activity.
     */
    private boolean mModeButtonPressed;

    @Override
    public GameControllerManager getGameControllerManager() {
        return super.getGameControllerManager();
    }

    @Override
    protected VirtualPad createVirtualPad() {
        VirtualPad virtualPad = super.createVirtualPad();
        virtualPad.setMenuImageName("ic_overlay_menu");
        return virtualPad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null or "light" extra gives AppTheme and "dark" gives the dark theme. Any other value
        // leaves the theme unchanged. It is set before super.onCreate so the base class inflates
        // with it.
        String theme = getIntent().getStringExtra("theme");
        if ("light".equals(theme) || theme == null) {
            setTheme(R.style.AppTheme);
        } else if ("dark".equals(theme)) {
            setTheme(R.style.AppTheme_Dark);
        }

        // The handler must exist before any key reaches dispatchKeyEvent, which calls it without a
        // null check.
        if (handlerBack == null) {
            handlerBack = new Handler();
        }

        // Logger.INSTANCE is static, so every onCreate replaces it for the whole process. Each
        // method forwards only when mLogLevel is at or below that method's level constant.
        Logger.INSTANCE = new Logger() {

            @Override
            public void debug(String tag, String msg, Throwable e) {
                if (mLogLevel <= Logger.LOG_LEVEL_DEBUG) {
                    Log.d(tag, msg, e);
                }
            }

            @Override
            public void info(String tag, String msg, Throwable e) {
                if (mLogLevel <= Logger.LOG_LEVEL_INFO) {
                    Log.i(tag, msg, e);
                }
            }

            @Override
            public void warn(String tag, String msg, Throwable e) {
                if (mLogLevel <= Logger.LOG_LEVEL_WARN) {
                    Log.w(tag, msg, e);
                }
            }

            @Override
            public void error(String tag, String msg, Throwable e) {
                if (mLogLevel <= Logger.LOG_LEVEL_ERROR) {
                    Log.e(tag, msg, e);
                }
            }

            @Override
            public void verbose(String tag, String msg, Throwable e) {
                if (mLogLevel <= Logger.LOG_LEVEL_VERBOSE) {
                    Log.v(tag, msg, e);
                }
            }
        };

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing a key cancels a pending long press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            handlerBack.removeCallbacks(runnableBack);
        }

        // The mode button never reaches the base class: its press and release both return true
        // here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_MODE && event.getAction() == KeyEvent.ACTION_UP && mModeButtonPressed) {
            // An open player fragment takes priority, so the first full press closes it and a
            // later one opens the dialog.
            if(checkFragmentAreVisible()) {
                closeFragment();
            } else {
                dialogLeaveGame(event);
            }
            mModeButtonPressed = false;
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_MODE && event.getAction() == KeyEvent.ACTION_DOWN) {
            mModeButtonPressed = true;
            return true;
        }

        // Holding select for three seconds sends back and opens the leave-game dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_SELECT && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Any earlier pending runnable is removed before posting, so at most one back action
            // is pending.
            handlerBack.removeCallbacks(runnableBack);

            runnableBack = () -> {
                // The synthetic event keeps the original's times, meta state, device and scan
                // code. It changes the action to ACTION_UP and the key to BACK, and it is sent
                // under a fresh event identifier.
                getGameControllerManager().sendKey(GameControllerManager.createEventIdentifier(), new KeyEvent(event.getDownTime(), event.getEventTime(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, event.getRepeatCount(), event.getMetaState(), event.getDeviceId(), event.getScanCode()));

                closeFragment();
                dialogLeaveGame(event);
            };

            handlerBack.postDelayed(runnableBack, 3000L);
            // The long-press hint shows at once while the timer runs, and the select press is
            // still passed on below.
            getPlayerFragments().showDialogPressLongToOpenMenu(getPlayerInt());
        }
        return super.dispatchKeyEvent(event);
    }
}
