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

/**
 * Serializable because it travels in the player's Bundle. Shows the in-game menu and the
 * long-press hint toast.
 */
public class PlayerFragmentsHandler implements PlayerFragments, Serializable {
    private static final String TAG = "PlayerFragmentsHandler";
    private transient Toast toast;
    private Map<String, String> i18n;
    private Game mGame;

    public PlayerFragmentsHandler(Game game, Map<String, String> i18n) {
        mGame = game;
        this.i18n = i18n;
    }

    @Override
    public void showChangeVirtualPadFrg(PlayerInt first, int second) {
        Log.d(TAG, "showChangeVirtualPadFrg");
    }

    @Override
    public void showLeaveGameFrg(PlayerInt first, int second) {
        // Any visible hint toast is cancelled so it does not stay over the menu.
        if (toast != null) {
            toast.cancel();
        }
        MenuFragment frg = new MenuFragment(first, second, mGame);
        frg.setI18n(i18n);
        // second is the container view id. The menu is added to the back stack, so back removes
        // it.
        first.getActivity().getSupportFragmentManager().beginTransaction().replace(second, frg, "frgLeaveGame").addToBackStack(null).commit();
    }

    @Override
    public void showLeaveGameFrg(PlayerInt first, int second, KeyEvent event) {
        if (toast != null) {
            toast.cancel();
        }
        MenuFragment frg = new MenuFragment(first, second, mGame);
        // Records the key event that opened the menu.
        frg.setTrigger(event);
        frg.setI18n(i18n);
        first.getActivity().getSupportFragmentManager().beginTransaction().replace(second, frg, "frgLeaveGame").addToBackStack(null).commit();
    }

    @Override
    public void showDialogPressLongToOpenMenu(PlayerInt first) {
        Log.d(TAG, "showDialogPressLongToOpenMenu");
        // The previous toast is cancelled so repeated presses do not queue several toasts.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(first.getActivity(), first.getActivity().getString(R.string.long_back_press_show_menu), Toast.LENGTH_SHORT);
        toast.show();
    }
}
