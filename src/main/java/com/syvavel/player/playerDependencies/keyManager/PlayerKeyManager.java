package com.syvavel.player.playerDependencies.keyManager;

import android.os.Handler;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.utils.Logger;

/**
 * Routes key and motion events either to the game controller or to the activity, and turns a held
 * Back into the leave-game dialog.
 */
public class PlayerKeyManager {

    private static final String TAG                   = "PlayerKeyManager";

    private Handler             handlerBack;
    private Runnable            runnableBack;
    /**
     * True from a forwarded Back down until its up or the delayed dialog; it keeps key repeats
     * from rescheduling.
     */
    private boolean             lastBackActionIsDown  = false;
    private int                 frgIdChoosePlayer     = -1;
    private PlayerKeyManagerInt playerKeyManagerInt;

    /**
     * Instantiates a new player key manager.
     *
     * @param playerKeyManagerInt the key manager interception
     */
    public PlayerKeyManager(final PlayerKeyManagerInt playerKeyManagerInt) {
        this.playerKeyManagerInt = playerKeyManagerInt;
    }

    //****************************************************************************************** keyDispatcherEvent

    /**
     * Manage key control
     *
     * @param keyEvent the key event
     * @return true, if event has been done.
     */
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {

        Logger.INSTANCE.v(TAG, "IN dispatchKeyEvent : " + keyEvent);

        // Without a controller manager every event goes to the default dispatch at the end.
        if (null != playerKeyManagerInt.getGameControllerManager()) {

            if (playerKeyManagerInt.checkFragmentAreVisible()) {
                // # Handle only Back button for Frg
                if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
                    // Resets the flag so a Back released while a fragment is open does not block
                    // the next press.
                    if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
                        lastBackActionIsDown = false;
                    }
                    return playerKeyManagerInt.superDispatchKeyEvent(keyEvent);
                }
                // Other keys drive the fragment, the gamepad's face buttons pressing its focused view.
                return dispatchOkEvent(keyEvent);

            } else {
                if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
                    return pressBack(keyEvent);
                }
                else {
                    // Every non-Back key goes to the game, and the activity never sees it.
                    return playerKeyManagerInt.getGameControllerManager().sendKey(
                            GameControllerManager.createEventIdentifier(), keyEvent);
                }
            }
        }

        return playerKeyManagerInt.superDispatchKeyEvent(keyEvent);
    }

    /**
     * Manage genericMotionEvent control
     *
     * @param eventIdentifier  the eventIdentifier
     * @param motionEvent  the motionEvent
     * @return true, if event has been done.
     */
    public boolean dispatchGenericMotionEvent(final int eventIdentifier, final MotionEvent motionEvent) {

        if (null != playerKeyManagerInt.getGameControllerManager()) {
            if (playerKeyManagerInt.checkFragmentAreVisible()) {
                return playerKeyManagerInt.superDispatchGenericMotionEvent(motionEvent);
            }
            else {
                // Motion the controller does not consume still reaches the activity.
                return playerKeyManagerInt.getGameControllerManager().sendMotion(eventIdentifier, motionEvent)
                        || playerKeyManagerInt.superDispatchGenericMotionEvent(motionEvent);
            }
        } else {
            return playerKeyManagerInt.superDispatchGenericMotionEvent(motionEvent);
        }
    }

    /**
     * Back key have to be run with a small delay before.
     * By default, if user keep pressed, a leave game dialogue appear .
     * @param event KeyEvent
     * @return boolean
     */
    private boolean pressBack(final KeyEvent event) {
        // The caller only gets here with no fragment visible; this check is kept for that case.
        if (playerKeyManagerInt.checkFragmentAreVisible()) {
            playerKeyManagerInt.onBackPressed();
        } else if (KeyEvent.ACTION_DOWN == event.getAction()) {
            if (null == handlerBack) {
                // The no-argument Handler binds to the calling thread's looper, so the runnable
                // runs on the thread that got the first Back.
                handlerBack = new Handler();
            }

            if (!lastBackActionIsDown) {
                // Made anew for each press, not for its repeats, so it carries this press's
                // times and device id.
                runnableBack = () -> {
                    Logger.INSTANCE.d(TAG, "Back handler");
                    // Forward a back key up before opening the leave dialog
                    if (!playerKeyManagerInt.checkFragmentAreVisible()) {
                        final KeyEvent lKeyEventUp = new KeyEvent(event.getDownTime(), event.getEventTime(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, event.getRepeatCount(), event.getMetaState(),
                                event.getDeviceId(), event.getScanCode());

                        playerKeyManagerInt.getGameControllerManager().sendKey(
                                GameControllerManager.createEventIdentifier(), lKeyEventUp);

                        // Cleared here so the real up that follows falls to the final return false
                        // and is not sent twice.
                        lastBackActionIsDown = false;

                        playerKeyManagerInt.dialogLeaveGame(event);
                    } else {
                        Logger.INSTANCE.d(TAG, "Visible fragment. Ignore");
                    }
                };
            }
            // #Perform action only one time
            if (!lastBackActionIsDown) {
                lastBackActionIsDown = true;
                Logger.INSTANCE.d(TAG, "Schedule back");
                // 1000 ms is the hold time that counts as a long press.
                handlerBack.postDelayed(runnableBack, 1000);
                return playerKeyManagerInt.getGameControllerManager().sendKey(GameControllerManager.createEventIdentifier(), event);
            } else {
                Logger.INSTANCE.v(TAG, "Last action is down, ignore");
            }
        } else if (KeyEvent.ACTION_UP == event.getAction() && lastBackActionIsDown) {
            lastBackActionIsDown = false;
            // handlerBack is non-null here because the flag is only set after it is created.
            handlerBack.removeCallbacks(runnableBack);
            longPressToSyvavelMenu();
            return playerKeyManagerInt.getGameControllerManager().sendKey(GameControllerManager.createEventIdentifier(), event);
        }
        return false;
    }

    /**
     * Show the advertise of long press.
     */
    private void longPressToSyvavelMenu() {
        if (null != playerKeyManagerInt.getPlayerFragments()) {
            playerKeyManagerInt.getPlayerFragments().showDialogPressLongToOpenMenu(playerKeyManagerInt.getPlayerInt());
        }
    }

    /**
     * We need to control some button different from default.
     * @param iEvent KeyEvent
     * @return boolean
     */
    private boolean dispatchOkEvent(final KeyEvent iEvent) {
        return onKeyDownOkCustom(iEvent) || playerKeyManagerInt.superDispatchKeyEvent(iEvent);
    }

    /**
     * Button to send for the games
     *
     * @param iEvent KeyEvent
     *
     * @return boolean
     */
    protected boolean onKeyDownOkCustom(final KeyEvent iEvent) {
        // All SOURCE_GAMEPAD bits must be present, and only ACTION_DOWN is consumed; up events
        // return false.
        if (((iEvent.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) && (iEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (iEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_BUTTON_B:
                case KeyEvent.KEYCODE_BUTTON_X:
                case KeyEvent.KEYCODE_BUTTON_Y:
                    // Each face button acts as one DPAD_CENTER press, sent as a down and an up.
                    runCommandWithId(KeyEvent.KEYCODE_DPAD_CENTER, iEvent);
                    return true;
                default:
            }
        }
        return false;
    }

    /**
     * globals inputs commands
     * @param keycode keycode value
     * @param ev the key event
     */
    private void runCommandWithId(final int keycode, final KeyEvent ev) {
        // Keys are injected through the window's decor view, so they reach the focused view like
        // real input.
        final BaseInputConnection inputConnection = new BaseInputConnection(playerKeyManagerInt.getContext().getWindow().getDecorView(), true);

        // Down and up reuse the original event's times, device and scan code; only the action and
        // keycode change.
        final KeyEvent keyDown = new KeyEvent(ev.getDownTime(), ev.getEventTime(), KeyEvent.ACTION_DOWN, keycode, ev.getRepeatCount(), ev.getMetaState(),
                ev.getDeviceId(), ev.getScanCode());

        final KeyEvent keyUp = new KeyEvent(ev.getDownTime(), ev.getEventTime(), KeyEvent.ACTION_UP, keycode, ev.getRepeatCount(), ev.getMetaState(),
                ev.getDeviceId(), ev.getScanCode());

        inputConnection.sendKeyEvent(keyDown);
        inputConnection.sendKeyEvent(keyUp);
    }

    /**
     * Set in Player frg is player choice need to be manage.
     *
     * @param iFrgIdChoosePlayer int
     */
    public void setFrgIdChoosePlayer(final int iFrgIdChoosePlayer) {
        this.frgIdChoosePlayer = iFrgIdChoosePlayer;
    }

}
