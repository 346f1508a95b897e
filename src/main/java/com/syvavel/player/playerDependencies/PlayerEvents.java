package com.syvavel.player.playerDependencies;

import android.view.InputDevice;

/**
 * Callbacks the player raises toward the host app, each tagged with the game id.
 */
public interface PlayerEvents {

    /**
     * sendMixPanel.
     * @param playerInt PlayerInt
     * @param gameId String
     */
    void sendMixPanel(PlayerInt playerInt, String gameId);

    /**
     * sendMetrics.
     * @param playerInt PlayerInt
     * @param metrics String
     */
    void sendMetrics(PlayerInt playerInt, String metrics);

    /**
     * sendLogzio.
     * @param playerInt
     * @param gameId
     */
    void sendLogzio(PlayerInt playerInt, String gameId);

    /**
     * sendIsPlaying.
     * @param playerInt PlayerInt
     * @param gameId String
     */
    void sendIsPlaying(PlayerInt playerInt, String gameId);

    /**
     * sendStopPlaying.
     * @param playerInt PlayerInt
     * @param gameId String
     * @param reason String
     * @param fgGiveBackController boolean to give back the controller
     */
    void sendStopPlaying(PlayerInt playerInt, String gameId, String reason, boolean fgGiveBackController);

    /**
     * sendStopPlaying.
     * @param playerInt PlayerInt
     * @param gameId String
     * @param fgGiveBackController boolean to give back the controller
     */
    void sendStopPlaying(PlayerInt playerInt, String gameId, boolean fgGiveBackController);


    /**
     * onNewGamepadConnected.
     * @param playerInt PlayerInt
     * @param gameId String
     * @param iInputDevice InputDevice
     */
    void onNewGamepadConnected(PlayerInt playerInt, String gameId, InputDevice iInputDevice);
}
