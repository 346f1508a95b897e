/*
 * Supplies the player's on-screen fragments: the leave-game menu and a hint toast telling the user
 * to long-press for the menu. Both menu methods cancel any hint still showing, then replace the
 * given container with a menu built from the stored game and i18n strings and push it onto the
 * back stack. The toast is transient, so a deserialized handler starts without one, and only the
 * game and the i18n map travel with it.
 */
package com.syvavel.app.modules.play;

import android.view.KeyEvent;
import android.widget.Toast;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.app.R;
import com.syvavel.app.fragments.MenuFragment;
import com.syvavel.app.utils.Log;
import com.syvavel.player.playerDependencies.PlayerFragments;
import com.syvavel.player.playerDependencies.PlayerInt;

import java.io.Serializable;
import java.util.Map;

public class PlayerFragmentsHandler implements PlayerFragments, Serializable {
    private static final String TAG = "PlayerFragmentsHandler";
    /**
     * Latest hint toast, kept so the next hint or menu can cancel it; null until the first hint.
     */
    private transient Toast toast;
    private Map<String, String> i18n;
    private Game mGame;

    public PlayerFragmentsHandler(Game game, Map<String, String> i18n) {
        mGame = game;
        this.i18n = i18n;
    }

    @Override
    public void showChangeVirtualPadFrg(PlayerInt player, int containerId) {
        Log.d(TAG, "showChangeVirtualPadFrg");
    }

    @Override
    public void showLeaveGameFrg(PlayerInt player, int containerId) {
        if (toast != null) {
            toast.cancel();
        }
        MenuFragment frg = new MenuFragment(player, containerId, mGame);
        frg.setI18n(i18n);
        // containerId is the container view id. The menu is added to the back stack, so back removes
        // it.
        player.getActivity().getSupportFragmentManager().beginTransaction().replace(containerId, frg, "frgLeaveGame").addToBackStack(null).commit();
    }

    @Override
    public void showLeaveGameFrg(PlayerInt player, int containerId, KeyEvent event) {
        if (toast != null) {
            toast.cancel();
        }
        MenuFragment frg = new MenuFragment(player, containerId, mGame);
        frg.setTrigger(event);
        frg.setI18n(i18n);
        player.getActivity().getSupportFragmentManager().beginTransaction().replace(containerId, frg, "frgLeaveGame").addToBackStack(null).commit();
    }

    @Override
    public void showDialogPressLongToOpenMenu(PlayerInt player) {
        Log.d(TAG, "showDialogPressLongToOpenMenu");
        // Cancels the previous hint so repeated presses replace it instead of queueing toasts.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(player.getActivity(), player.getActivity().getString(R.string.long_back_press_show_menu), Toast.LENGTH_SHORT);
        toast.show();
    }
}
