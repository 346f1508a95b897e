/*
 * Shows one square image button for a controller component and runs it in one of three modes
 * chosen from the component's params. A plain button sends its element's press and release through
 * sendEvent and swaps between the pressed and idle images. A keyboard button opens a
 * KeyboardFragment on release, and a menu button asks the game screen for its leave-game dialog on
 * release. onCreateView rewrites the component's elements for the keyboard and menu modes and
 * picks the first element. It defers image and size setup until the first layout pass, when the
 * root has real dimensions.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.zone;

import android.app.FragmentTransaction;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.syvavel.androidsdk.om.virtualcontroller.Component;
import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.controller.virtualPad.onFocus.pads.buttons.PadButtonFragment;
import com.syvavel.controller.virtualPad.onFocus.pads.keyboard.KeyboardFragment;
import com.syvavel.player.GamePlayActivity;
import com.syvavel.player.R;

import java.util.Collections;

public class SimpleButtonTransFragment extends PadButtonFragment {

    private Element element;
    /**
     * Image for the generated menu element; it is read only in onCreateView, so setImageName must
     * be called before the view is created, otherwise ic_menu is used.
     */
    private String mImageName;

    /**
     * True only when params holds the exact string "true" under "keyboard"; null or empty params,
     * a missing key or any other value give false.
     */
    public static boolean isKeyboardButton(Component component) {
        boolean isKeyboard = false;

        if (component.getParams() != null && !component.getParams().isEmpty()) {
            isKeyboard = "true".equals(component.getParams().get("keyboard"));
        }

        return isKeyboard;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public static boolean isMenuButton(Component component) {
        boolean isMenu = false;

        if (component.getParams() != null && !component.getParams().isEmpty()) {
            isMenu = "true".equals(component.getParams().get("menu"));
        }

        return isMenu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        // Keyboard mode replaces whatever elements the component had with a single element
        // carrying the GAMEPAD_A code and the ic_keyboard image.
        if (isKeyboardButton(mComponent)) {
            Element keyboardElement = new Element("element1", "a",
                    Collections.singletonList(ServerKeyCode.GAMEPAD_A.getCode()),
                    "ic_keyboard");
            mComponent.setElement(Collections.singletonList(keyboardElement));
        }

        // This check comes after the keyboard case, so a component flagged as both ends up with
        // only the menu element.
        if (isMenuButton(mComponent)) {
            Element menuElement = new Element("element2", "b",
                    Collections.singletonList(ServerKeyCode.REMOTE_MENU.getCode()),
                    mImageName != null ? mImageName : "ic_menu");
            mComponent.setElement(Collections.singletonList(menuElement));
        }

        if (mComponent.getElements() != null) {
            element = mComponent.getElements().get(0);
        }

        ViewGroup res = (ViewGroup) inflater.inflate(R.layout.fragment_simple_button, container, false);

        // Width and height stay zero until layout, so setup waits for the first global layout; the
        // listener removes itself first so initElement runs once.
        res.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                res.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initElement(res);
            }
        });

        return res;
    }

    private void initElement(ViewGroup res) {
        ImageButton imgButton = res.findViewById(R.id.pad_btn_button_simple);
        imgButton.setVisibility(View.VISIBLE);
        imgButton.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources()
                .getColor(backgroundColor)));

        // Idle (false) and pressed (true) image names, resolved against the inherited mTheme; both
        // are fixed for the life of the touch listener below.
        String imageName = element.compileAndGetImageName(false, mTheme);
        String imagePressName = element.compileAndGetImageName(true, mTheme);

        setImageButton(imgButton, imageName);
        // Sizes the button to the smaller side of the root so it stays square, e.g. a 200×120 root
        // gives a 120×120 button.
        int minSize = Math.min(res.getWidth(), res.getHeight());
        imgButton.setLayoutParams(new FrameLayout.LayoutParams(minSize, minSize));

        imgButton.setOnTouchListener((v, event) -> {
            if (isKeyboardButton(mComponent) && event.getAction() == MotionEvent.ACTION_UP) {
                // Keyboard mode sends no event; on release it adds a KeyboardFragment over
                // R.id.frg_pad that shares this fragment's gameControllerManager, then restores
                // the idle image.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                KeyboardFragment keyboard = new KeyboardFragment();
                keyboard.setGameControllerManager(gameControllerManager);
                transaction.add(R.id.frg_pad, keyboard);
                transaction.commit();

                setImageButton(imgButton, imageName);
            } else if (isMenuButton(mComponent) && event.getAction() == MotionEvent.ACTION_UP) {
                // Only the game screen has the leave-game menu; the phone remote pad has none.
                if (getActivity() instanceof GamePlayActivity)
                    ((GamePlayActivity) getActivity()).dialogLeaveGame();
                setImageButton(imgButton, imageName);
            } else if (!isKeyboardButton(mComponent) && !isMenuButton(mComponent)) {
                // Plain mode: DOWN sends the press and shows the pressed image, UP or CANCEL sends
                // the release and restores the idle image, and MOVE is ignored.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sendEvent(GameControllerManager.createEventIdentifier(), element, event);
                    setImageButton(imgButton, imagePressName);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    sendEvent(GameControllerManager.createEventIdentifier(), element, event);
                    setImageButton(imgButton, imageName);
                }
            }

            // Returning true for every event, DOWN included, is what lets the button receive the
            // later UP.
            return true;
        });
    }

    /**
     * Looks the drawable up by name in the app package; an unknown name gives identifier 0,
     * getDrawable then throws Resources.NotFoundException, and ic_menu_done is shown instead.
     */
    private void setImageButton(ImageButton imgButton, String imageName) {
        try {
            imgButton.setImageDrawable(getActivity().getResources().getDrawable(
                    getActivity().getResources().getIdentifier(imageName, "drawable",
                            getActivity().getPackageName())));
        } catch (Resources.NotFoundException e) {
            imgButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_menu_done));
        }
    }
}
