package com.syvavel.player.playerDependencies;

import android.view.KeyEvent;

/**
 * Host-provided screens shown over the player; the container id names where the fragment is
 * placed.
 */
public interface PlayerFragments {
    /**
     * showChangeVirtualPadFrg.
     * @param playerInt playerInt
     * @param idContainerFrg id container
     */
    void showChangeVirtualPadFrg(PlayerInt playerInt, int idContainerFrg);

    /**
     * showDialogPressLongToOpenMenu.
     * @param playerInt PlayerInt
     */
    void showDialogPressLongToOpenMenu(PlayerInt playerInt);

    /**
     * showLeaveGameFrg.
     * @param playerInt PlayerInt
     * @param idFrgContainer int
     */
    @Deprecated
    void showLeaveGameFrg(PlayerInt playerInt, int idFrgContainer);

    /**
     * Show frg leave game.
     * @param playerInt playerInt
     * @param idFrgContainer id container fragment
     * @param pressedKey the pressed key event
     */
    void showLeaveGameFrg(PlayerInt playerInt, int idFrgContainer, KeyEvent pressedKey);
}
