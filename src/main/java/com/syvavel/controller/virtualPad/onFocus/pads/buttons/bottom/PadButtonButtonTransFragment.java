/*
 * Shows a pad of up to five buttons described by the elements of mComponent, once the pad layout
 * has been measured. onStart calls iniViewSize, which waits for a non-zero size through a one-shot
 * global layout listener, squares the layout to its shorter side and then calls initElement.
 * initElement maps each element to a slot by zone name and shows either an image button or a text
 * button there. Touches on those buttons go to sendEvent from PadFragment with an identifier from
 * GameControllerManager, and image buttons also swap between normal and pressed drawables.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

public class PadButtonButtonTransFragment extends PadFragment {

    public static final String                          TAG                 = "PadButtonTrans";

    /**
     * One slot per zone name from element1 to element5; a slot stays null when no element carries
     * that zone name, and its views then stay as the layout inflates them.
     */
    private Element element1, element2, element3, element4, element5;

    public PadButtonButtonTransFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the pad layout with the app theme.
        ContextThemeWrapper ctw = new ContextThemeWrapper(
                                    getActivity(), R.style.AppTheme);
        // Cloning the inflater with the themed context makes the inflated views take AppTheme
        // attributes instead of those of the host activity.
        LayoutInflater localInflater = inflater.cloneInContext(ctw);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return localInflater.inflate(R.layout.fragment_pad_right_five, container, false);
    }

    @Override
    public void onStart() {
        // Sizing and element binding rerun on every start, so the touch listeners are set again
        // each time the fragment starts.
        super.onStart();
        if (getView() != null) {
            iniViewSize();
        }
    }


    private void iniViewSize() {
        if (getView() == null)
            return;

        ConstraintLayout padLayout = getView().findViewById(R.id.constraint_layout_pad_button);

        int height = padLayout.getHeight();
        int width = padLayout.getWidth();
        // Before the first layout pass either dimension can still be 0, so the work waits for a
        // pass.
        if (height == 0 || width == 0) {

            final ViewTreeObserver observer = getView().getViewTreeObserver();
            observer.addOnGlobalLayoutListener
                    (new ViewTreeObserver.OnGlobalLayoutListener() {
                         @Override
                         public void onGlobalLayout() {
                             // The listener removes itself before retrying, so it fires once per
                             // registration; if the size is still 0 the retry registers a new one.
                             observer.removeOnGlobalLayoutListener(this);
                             iniViewSize();
                         }
                     });
            return;
        }

        ViewGroup.LayoutParams params = padLayout.getLayoutParams();
        // The pad becomes a square of its shorter side: 600 high by 400 wide gives 400 by 400.
        if (height > width) {
            params.height = width;
            params.width = width;
        } else {
            params.height = height;
            params.width = height;
        }
        // Elements are bound only after a non-zero size is seen, so no button shows before that.
        initElement();
    }

    private void initElement() {
        // When two elements share a zone name the later one in the list wins; zone names other
        // than element1 to element5 are ignored.
        for (Element element : mComponent.getElement()) {
            switch (element.getZoneName()) {
                case "element1":
                    element1 = element;
                    break;
                case "element2":
                    element2 = element;
                    break;
                case "element3":
                    element3 = element;
                    break;
                case "element4":
                    element4 = element;
                    break;
                case "element5":
                    element5 = element;
                    break;
                default:
            }
        }

        if (element1 != null) {
            // An element without an image gets a text button; one with an image gets the image
            // button, and any exception while setting that up falls back to the text button in the
            // same slot. Slots 2 to 5 below repeat this choice with their own view ids.
            if (element1.getImage() == null) {
                Button padRightBtn1 = getView().findViewById(R.id.pad_right_1_btn);
                setButton(padRightBtn1, element1);
            } else {
                try {
                    ImageButton padRightImage1 = getView().findViewById(R.id.pad_right_1_img);
                    setImageButton(padRightImage1, element1);
                } catch (Exception e) {
                    Button padRightBtn1 = getView().findViewById(R.id.pad_right_1_btn);
                    setButton(padRightBtn1, element1);
                }
            }
        }

        if (element2 != null) {
            if (element2.getImage() == null) {
                Button padRightBtn2 = getView().findViewById(R.id.pad_right_2_btn);
                setButton(padRightBtn2, element2);
            } else {
                try {
                    ImageButton padRightImage2 = getView().findViewById(R.id.pad_right_2_img);
                    setImageButton(padRightImage2, element2);
                } catch (Exception e) {
                    Button padRightBtn2 = getView().findViewById(R.id.pad_right_2_btn);
                    setButton(padRightBtn2, element2);
                }
            }
        }

        if (element3 != null) {
            if (element3.getImage() == null) {
                Button padRightBtn3 = getView().findViewById(R.id.pad_right_3_btn);
                setButton(padRightBtn3, element3);
            } else {
                try {
                    ImageButton padRightImage3 = getView().findViewById(R.id.pad_right_3_img);
                    setImageButton(padRightImage3, element3);
                } catch (Exception e) {
                    Button padRightBtn3 = getView().findViewById(R.id.pad_right_3_btn);
                    setButton(padRightBtn3, element3);
                }
            }
        }

        if (element4 != null) {
            if (element4.getImage() == null) {
                Button padRightBtn4 = getView().findViewById(R.id.pad_right_4_btn);
                setButton(padRightBtn4, element4);
            } else {
                try {
                    ImageButton padRightImage4 = getView().findViewById(R.id.pad_right_4_img);
                    setImageButton(padRightImage4, element4);
                } catch (Exception e) {
                    Button padRightBtn4 = getView().findViewById(R.id.pad_right_4_btn);
                    setButton(padRightBtn4, element4);
                }
            }
        }

        if (element5 != null) {
            if (element5.getImage() == null) {
                Button padRightBtn5 = getView().findViewById(R.id.pad_right_5_btn);
                setButton(padRightBtn5, element5);
            } else {
                try {
                    ImageButton padRightImage5 = getView().findViewById(R.id.pad_right_5_img);
                    setImageButton(padRightImage5, element5);
                } catch (Exception e) {
                    Button padRightBtn5 = getView().findViewById(R.id.pad_right_5_btn);
                    setButton(padRightBtn5, element5);
                }
            }
        }

    }

    /**
     * The normal and pressed image names are resolved once. The listener shows the pressed image
     * on DOWN and the normal image on UP or CANCEL, which both send the release. MOVE sends
     * nothing and leaves the image unchanged.
     */
    private void setImageButton(final ImageButton button,
                                final Element element)
            throws Resources.NotFoundException {
        button.setVisibility(View.VISIBLE);
        button.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor
                (backgroundColor)));
        // Both names are resolved once here with the current mTheme, so a later theme change does
        // not reach an already bound button; an exception from either call goes to the fallback in
        // initElement.
        final String imageName = element.compileAndGetImageName(false, mTheme);
        final String imageNamePressed = element.compileAndGetImageName(true, mTheme);
        setImageButton(button, imageName);
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // The identifier is built from a string holding the action and the element name,
                // so press and release of one element pass different strings.
                final int identifier = GameControllerManager.createEventIdentifier("DOWN " +
                        element.getName());
                sendEvent(identifier, element, event);
                setImageButton(button, imageNamePressed);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {

                final int identifier = GameControllerManager.createEventIdentifier("UP " +
                        element.getName());
                sendEvent(identifier, element, event);
                setImageButton(button, imageName);
            }
            return true;
        });
    }

    private void setImageButton(final ImageButton button, final String imageName) throws Resources.NotFoundException {
        try {
            // getIdentifier returns 0 when no drawable has this name in the package,
            // getDrawable(0) then throws NotFoundException, and the catch shows the ic_menu_done
            // placeholder instead.
            button.setImageDrawable(getActivity().getResources().getDrawable(getActivity().getResources()
                    .getIdentifier(imageName, "drawable",
                            getActivity().getPackageName())));

        } catch (Resources.NotFoundException e) {
            button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_menu_done));
        }
    }

    /**
     * Text buttons send only on DOWN, UP and CANCEL (a release), each time with the no-argument
     * identifier. MOVE is consumed without sending.
     */
    private void setButton(final Button button, final Element element) {
        button.setVisibility(View.VISIBLE);
        // pathColor and backgroundColor are passed to getColor as color resource ids, and the
        // element name becomes the label.
        button.setTextColor(getActivity().getResources().getColor(pathColor));
        button.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor
                (backgroundColor)));
        button.setText(element.getName());
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() ==
                    MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_CANCEL) {
                int identifier = GameControllerManager.createEventIdentifier();
                sendEvent(identifier, element, event);
            }
            // Returning true keeps the view's own touch handling from running, so no click
            // callback fires for this button.
            return true;
        });

    }

}
