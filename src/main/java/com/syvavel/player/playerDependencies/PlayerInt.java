package com.syvavel.player.playerDependencies;

import android.view.TextureView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.virtualcontroller.VirtualController;

import java.util.List;

/**
 * Contract the player exposes to fragments and host callbacks, covering rendering, virtual pads
 * and leave-game flow.
 */
public interface PlayerInt {

    /**
     * Return TextureView.
     *
     * @return gameRenderer
     */
    TextureView getGameRenderer();
    /**
     * Replace virtual pad controller.
     * @param virtualControllerId
     */
    void replaceVirtualController(String virtualControllerId);

    /**
     * replaceVirtualController.
     * @param iVirtualController VirtualController
     */
    void replaceVirtualController(VirtualController iVirtualController);

    /**
     * Return the activity container.
     * @return gameActivity
     */
    AppCompatActivity getActivity();

    /**
     * Close all frg.
     */
    void closeFragment();

    /**
     * Set interfaces for Frgs
     * @param playerFragments playerFragments
     * @param playerEvents playerEvents
     * @return setFrgInterface.
     */
    boolean setFrgInterface(PlayerFragments playerFragments, PlayerEvents playerEvents);

    /**
     * dialogLeaveGame.
     */
    void dialogLeaveGame();

    /**
     * userLeaveGame.
     */
    void userLeaveGame();

    /**
     * Change virtual controller with dialog.
     */
    void changeVirtualPad();

    /**
     * sendMetrics.
     * @param metrics metrics
     */
    void sendMetrics(String metrics);

    /**
     * inactiveUserReturn.
     */
    void inactiveUserReturn();

    /**
     * dismissVirtualController.
     */
    void dismissVirtualController();

    Game getGame();

    VirtualController getVirtualControllerSelected();

    List<VirtualController> getVirtualControllers();
}
