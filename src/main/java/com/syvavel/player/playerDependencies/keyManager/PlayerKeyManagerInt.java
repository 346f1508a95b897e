/*
 * Callbacks a host activity gives PlayerKeyManager. PlayerKeyManager uses them to hand keys and
 * motion to normal view dispatch, to reach the game controller manager and fragments, and to open
 * the leave-game dialog.
 */
package com.syvavel.player.playerDependencies.keyManager;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.player.GamePlayActivity;
import com.syvavel.player.playerDependencies.PlayerFragments;
import com.syvavel.player.playerDependencies.PlayerInt;

public interface PlayerKeyManagerInt {

    /**
     * PlayerKeyManager calls this whenever a key is not routed to the game controller, for example
     * when getGameControllerManager returns null.
     */
    boolean superDispatchKeyEvent(KeyEvent event);

    boolean superDispatchGenericMotionEvent(MotionEvent event);

    /** @see PlayerFragments */
    PlayerFragments getPlayerFragments();

    /**
     * When this returns true, PlayerKeyManager sends input to the visible UI instead of to the
     * game.
     */
    boolean checkFragmentAreVisible();

    void onBackPressed();

    /** @see GameControllerManager */
    GameControllerManager getGameControllerManager();

    /** @see PlayerInt */
    PlayerInt getPlayerInt();

    /**
     * Receives the original back ACTION_DOWN event once back has been held for 1000 ms with no
     * fragment visible.
     */
    void dialogLeaveGame(final KeyEvent iEvent);

    /**
     * Get context.
     * @return GamePlayActivity
     */
    GamePlayActivity getContext();
}
