/*
 * Shows an in-game menu over the player. Creating the view stores the virtual controller currently
 * shown and hides it. The view then shows the game's main image and name, an optional virtual-pad
 * switch, a back button and an exit button. Back closes the fragment and then shows or dismisses a
 * controller according to the switch. setI18n must be called before the view is created, because
 * every label is looked up in that map.
 */
package com.syvavel.app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.syvavel.androidsdk.om.Game;
import com.syvavel.androidsdk.om.media.Image;
import com.syvavel.androidsdk.om.virtualcontroller.VirtualController;
import com.syvavel.androidsdk.utils.Utils;
import com.syvavel.app.R;
import com.syvavel.player.playerDependencies.PlayerInt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Map;

public class MenuFragment extends Fragment {

    private static final String TAG = "Menu";
    private final int mContainerId;
    private Game mGame;
    private Map<String, String> i18n;
    private PlayerInt mPlayer;
    /**
     * The controller that was showing when the menu opened, or null if none was; back uses it to
     * restore the previous state.
     */
    VirtualController oldVc;

    private KeyEvent mTrigger;

    public void setTrigger(KeyEvent trigger) {
        mTrigger = trigger;
    }

    public MenuFragment(PlayerInt player, int containerId, Game game) {
        mPlayer = player;
        mContainerId = containerId;
        mGame = game;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        Log.d(TAG, "onCreateView: " + i18n);
        AppCompatButton positiveView;
        // It is read before the dismiss on the next line, which would otherwise lose the
        // selection.
        oldVc = mPlayer.getVirtualControllerSelected();

        mPlayer.dismissVirtualController();


        // Every image of type "main" is loaded into the same ImageView, so with several such
        // images the later request replaces the earlier one.
        for (Image img : mGame.getImages()) {
            if (img.getType().equals("main")) {
                Glide.with(container.getContext())
                        .load(img.getUrl())
                        .centerCrop()
                        .transform(new RoundedCorners(12))
                        .into(((ImageView) view.findViewById(R.id.image)));
            }
        }
        ((TextView) view.findViewById(R.id.title))
                .setText(mGame.getName());

        final SwitchCompat finalSwitchView;
        View opts;

        opts = view.findViewById(R.id.opts);
        // The switch is hidden on TV devices or when the game has no controllers. finalSwitchView
        // is then null, and the back handler skips controller changes.
        if (Utils.isTVDevice(getContext()) || mGame.getVirtualControllers() == null || mGame.getVirtualControllers().size() == 0) {
            finalSwitchView = null;
            opts.setVisibility(View.GONE);
        } else {
            finalSwitchView = view.findViewById(R.id.switchVC);
            // The switch starts on exactly when a controller was showing as the menu opened.
            finalSwitchView.setChecked(oldVc != null);
            finalSwitchView.setText(i18n.get("exitGame.virtualPad.title"));
        }

        positiveView = view.findViewById(R.id.btn_positive);
        positiveView.setText(i18n.get("exitGame.buttons.back"));
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.closeFragment();
                if(finalSwitchView != null) {
                    if (finalSwitchView.isChecked()) {
                        // With the switch on and oldVc = A, A is restored. With oldVc null and
                        // player controllers [B, C], B is shown.
                        mPlayer.replaceVirtualController(oldVc == null && mPlayer.getVirtualControllers().size() > 0 ? mPlayer.getVirtualControllers().get(0) : oldVc);

                    } else if(!finalSwitchView.isChecked()) {
                        mPlayer.dismissVirtualController();
                    }
                }
            }
        });
        // Focus starts on back, so a controller or D-pad user lands on the choice that resumes
        // play.
        positiveView.requestFocus();

        AppCompatButton negativeView = view.findViewById(R.id.btn_negative);
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit leaves the game through the player and does not close the fragment first.
                mPlayer.userLeaveGame();
            }
        });
        negativeView.setText(i18n.get("exitGame.buttons.exit"));

        return view;
    }

    public void setI18n(Map<String, String> i18n) {
        this.i18n = i18n;
    }
}
