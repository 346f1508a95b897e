/*
 * Shows a strip of pad buttons that slides out of view after 15 seconds without a touch, and
 * slides back when the arrow image is tapped. The buttons are Start, Select and Home, plus Back
 * when a client address is set. The caller configures it with setButtons and setIpClient before
 * the view is created. onCreateView counts the mappers, plus one for the address, to pick a
 * layout, and onStart binds the matching buttons. Pad button touches go through PadFragment's
 * sendEvent, while Back sends ActionEnum.BACK through a RemoteSocket for that address. Each
 * binding and each button touch restarts the hide timer in postDelayDropDown, which needs the
 * handler made at the start of onStart.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.option;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.controller.clientController.RemoteSocket;
import com.syvavel.controller.clientController.actions.ActionEnum;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class OptionBarFragment extends PadFragment {

    /**
     * True while the bar is on screen. dropDown and dropUp flip it, and the hide runnable acts
     * only while it is true, so a hidden bar is not slid down a second time.
     */
    private boolean isOptionBarShow = true;

    /**
     * Length in milliseconds of each slide animation.
     */
    private static final long DURATION_ANIMATION = 400L;
    /**
     * Idle time in milliseconds (15 s) after the last touch or binding before the bar hides
     * itself.
     */
    public static final int DELAY_MILLIS = 15000;


    private Button btnStart;
    private Button btnSelect;
    private Button btnBack;
    private Button btnHome;

    /**
     * The hide timer. Both this and the handler are created in onStart, so postDelayDropDown must
     * not run before onStart.
     */
    private Runnable runnable;
    private Handler handler;

    private RemoteSocket remoteSocket;

    private ImageView imgDrop;

    private String ipClientAddress;
    /**
     * Pad keys to show. Only Start, Select and Home among them get a button in onStart.
     */
    private KeyTouchMapper[] keyTouchMappers;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates with the app theme, whatever the host activity's theme is.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater themedInflater = inflater.cloneInContext(contextThemeWrapper);

        // Slot count: mappers {Start, Select} plus an address give 3 and fragment_option_bar_3.
        // Five or more entries, an empty array with no address (0), and a null array all use the
        // 4-slot layout.
        if (keyTouchMappers != null) {
            int size = keyTouchMappers.length;
            if (ipClientAddress != null) {
                size++;
            }
            switch (size) {
                case 1:
                    return themedInflater.inflate(R.layout.fragment_option_bar_1, container, false);
                case 2:
                    return themedInflater.inflate(R.layout.fragment_option_bar_2, container, false);
                case 3:
                    return themedInflater.inflate(R.layout.fragment_option_bar_3, container, false);
                case 4:
                    return themedInflater.inflate(R.layout.fragment_option_bar_4, container, false);
                default:
                    return themedInflater.inflate(R.layout.fragment_option_bar_4, container, false);
            }
        }
        return themedInflater.inflate(R.layout.fragment_option_bar_4, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Created before the buttons are bound, because setBtn and setBtnBack post the hide timer.
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                if (isOptionBarShow)
                    dropDown();
            }
        };

        // Without setButtons before onStart no pad button is bound. Mappers other than Start,
        // Select and Home get no button.
        for (KeyTouchMapper keyTouchMapper : keyTouchMappers != null ? keyTouchMappers : new KeyTouchMapper[0]) {
            if (keyTouchMapper == KeyTouchMapper.Start) {
                btnStart = getView().findViewById(R.id.option_bar_btn_start);
                setBtn(btnStart, keyTouchMapper);
            } else if (keyTouchMapper == KeyTouchMapper.Select) {
                btnSelect = getView().findViewById(R.id.option_bar_btn_select);
                setBtn(btnSelect, keyTouchMapper);
            } else if (keyTouchMapper == KeyTouchMapper.Home) {
                btnHome = getView().findViewById(R.id.option_bar_btn_home);
                setBtn(btnHome, keyTouchMapper);
            }
        }
        // Back is wired only when an address was given, using the socket that
        // RemoteSocket.getInstance returns for it.
        if (ipClientAddress != null) {
            remoteSocket = RemoteSocket.getInstance(ipClientAddress);
            setBtnBack();
        }

        // The arrow toggles the bar. It starts as the down arrow because the bar begins shown.
        imgDrop = getView().findViewById(R.id.option_bar_img_drop);
        imgDrop.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        imgDrop.setImageDrawable(getResources().getDrawable(R.drawable.arrow_drop_down));
        imgDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownUp();
            }
        });
    }

    private void setBtnBack() {
        btnBack = getView().findViewById(R.id.option_bar_btn_back);
        // findViewById returns null when the inflated layout has no view with this id; then only
        // the hide timer is started.
        if (btnBack != null) {
            btnBack.setText(getResources().getString(R.string.back));
            btnBack.setTextColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                btnBack.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            else
                btnBack.setBackgroundColor(Color.GRAY);
            // Alpha 50 at rest and 170 while pressed gives visible press feedback; setBtn uses the
            // same scheme.
            btnBack.getBackground().setAlpha(50);
            btnBack.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // BACK is sent once, on the press. The release only restores the alpha, and
                    // any event restarts the hide timer.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        btnBack.getBackground().setAlpha(170);
                        remoteSocket.sendMessage(ActionEnum.BACK);
                    } else if (event.getAction() == MotionEvent.ACTION_UP)
                        btnBack.getBackground().setAlpha(50);
                    postDelayDropDown();
                    // Consuming the gesture makes later moves and the release reach this listener.
                    return true;
                }
            });
        }
        postDelayDropDown();
    }


    /**
     * Labels btn with the mapper's Android name, styles it, and forwards its touches to sendEvent.
     * btn must not be null, so the layout must contain the matching id.
     */
    private void setBtn(final Button btn, final KeyTouchMapper keyTouchMapper) {
        btn.setText(keyTouchMapper.getAndroidName());
        btn.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            btn.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
        else
            btn.setBackgroundColor(Color.GRAY);
        btn.getBackground().setAlpha(50);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Every MotionEvent, not only down and up, is forwarded below with a new event
                // identifier; sendEvent sends only the press and the release.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    btn.getBackground().setAlpha(170);
                else if (event.getAction() == MotionEvent.ACTION_UP)
                    btn.getBackground().setAlpha(50);
                postDelayDropDown();
                sendEvent(GameControllerManager.createEventIdentifier(), keyTouchMapper, event);
                return true;
            }
        });

        postDelayDropDown();
    }

    /**
     * Called from the arrow image; flips the bar according to isOptionBarShow.
     */
    private void dropDownUp() {
        if (isOptionBarShow)
            dropDown();
        else
            dropUp();
    }

    private void dropUp() {
        // Animates from getY plus the measured height back to getY. For example, Y 800 and height
        // 120 give 920 to 800.
        float fromY = getView().getY() + getView().getMeasuredHeight();
        float toY = getView().getY();
        getTranslationAnimVertical(fromY, toY);
        imgDrop.setImageDrawable(getResources().getDrawable(R.drawable.arrow_drop_down));
        isOptionBarShow = true;
        // Showing the bar again restarts the idle countdown.
        postDelayDropDown();
    }

    private void postDelayDropDown() {
        // Removing first leaves a single pending hide, so each call pushes the deadline a full 15
        // s from now.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, DELAY_MILLIS);
    }

    private void dropDown() {
        // The timer can fire after the view is gone. A null view skips the slide and leaves the
        // flag unchanged.
        if (getView() != null) {
            float fromY = getView().getY();
            float toY = getView().getY() + getView().getMeasuredHeight();
            getTranslationAnimVertical(fromY, toY);
            imgDrop.setImageDrawable(getResources().getDrawable(R.drawable.arrow_drop_up));
            isOptionBarShow = false;
        }
    }

    /**
     * setFillAfter keeps the buttons at the end offset once the animation finishes, so a hidden
     * bar stays hidden.
     */
    private void getTranslationAnimVertical(float fromY, float toY) {
        Animation animTranslation = new TranslateAnimation(0, 0, fromY, toY);
        animTranslation.setDuration(DURATION_ANIMATION);
        animTranslation.setFillAfter(true);
        applyAnimOnButton(animTranslation);
    }

    /**
     * Only buttons bound in onStart move; unbound ones are still null and are skipped. imgDrop is
     * not animated and stays where it is.
     */
    private void applyAnimOnButton(Animation animTranslation) {
        if (btnStart != null)
            btnStart.startAnimation(animTranslation);
        if (btnSelect != null)
            btnSelect.startAnimation(animTranslation);
        if (btnBack != null)
            btnBack.startAnimation(animTranslation);
        if (btnHome != null)
            btnHome.startAnimation(animTranslation);
    }

    /**
     * Both setters return this for chaining. They must be called before the view is created, since
     * onCreateView and onStart read these fields.
     */
    public OptionBarFragment setIpClient(String ipClientAddress) {
        this.ipClientAddress = ipClientAddress;
        return this;
    }

    public OptionBarFragment setButtons(KeyTouchMapper[] keyTouchMappers) {
        this.keyTouchMappers = keyTouchMappers;
        return this;
    }
}
