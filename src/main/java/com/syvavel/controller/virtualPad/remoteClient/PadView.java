/*
 * Base for pad screens that holds the activity, the fragment to display, the controller manager
 * and the game. Constructors that take idMainLayout put the fragment into that container at once
 * through showIn. The first does so only when game is non-null, and the third never does. showIn
 * pops one back stack entry if any exist, then replaces the container and records the new
 * transaction, so each pad takes the previous one's place instead of piling up.
 */
package com.syvavel.controller.virtualPad.remoteClient;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.controller.gamecontroller.GameControllerManager;

abstract public class PadView {

    protected Game game;
    protected Fragment fragmentMain;
    private Activity mActivity;
    protected GameControllerManager gameControllerManager;

    public PadView(Activity activity, Fragment fragmentMain, int idMainLayout, GameControllerManager gameControllerManager, Game game) {
        this.mActivity = activity;
        this.fragmentMain = fragmentMain;
        this.gameControllerManager = gameControllerManager;
        if (game != null) {
            this.game = game;
            // With a null game, game stays null and nothing is shown until showIn is called.
            showIn(idMainLayout);
        }
    }

    public PadView(Activity activity, Fragment fragmentMain, int idMainLayout) {
        this.mActivity = activity;
        this.fragmentMain = fragmentMain;
        showIn(idMainLayout);
    }

    public PadView(Activity activity, GameControllerManager gameControllerManager, Game game) {
        this.mActivity = activity;
        this.gameControllerManager = gameControllerManager;
        this.game = game;
    }

    public abstract void show();

    public void showIn(int idMainLayout) {
        if (mActivity.getFragmentManager().getBackStackEntryCount() > 0) {
            mActivity.getFragmentManager().popBackStack();
            replace(idMainLayout);
        } else {
            replace(idMainLayout);
        }

    }

    private void replace(int idMainLayout) {
        FragmentTransaction transaction = mActivity.getFragmentManager().beginTransaction();
        transaction.replace(idMainLayout, fragmentMain);
        // Recording the transaction is what gives the next showIn an entry to pop.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public Fragment getFragmentMain() {
        return fragmentMain;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Only affects later showIn calls; the fragment already on screen stays.
     */
    public void setFragmentMain(Fragment fragmentMain) {
        this.fragmentMain = fragmentMain;
    }
}
