/*
 * Shows the same five-slot pad as PadButtonButtonTransFragment but inflates
 * fragment_pad_right_five_square and waits for a measured size by polling. onStart calls
 * iniViewSize, which reposts itself every 400 ms while either dimension is 0, then squares the
 * layout and calls initElement. initElement takes one element per zone name and binds it to an
 * image or text button whose touches go to sendEvent from PadFragment. Image and text buttons
 * alike take their identifiers from the no-argument createEventIdentifier.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.buttons.bottom;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class PadButtonButtonTransSquareFragment extends PadFragment {

  /**
   * Same tag value as PadButtonButtonTransFragment.
   */
  public static final String TAG = "PadButtonTrans";

  /**
   * Filled by zone name in initElement; a null slot leaves that position as inflated.
   */
  private Element element1, element2, element3, element4, element5;

  public PadButtonButtonTransSquareFragment() {

  }

  @Nullable @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    ContextThemeWrapper ctw = new ContextThemeWrapper(
        getActivity(), R.style.AppTheme);
    // Views inflated through the clone take their attributes from AppTheme.
    LayoutInflater localInflater = inflater.cloneInContext(ctw);

    // The container supplies layout parameters only; the fragment manager attaches the view.
    return localInflater.inflate(R.layout.fragment_pad_right_five_square, container,
        false);
  }

  @Override public void onStart() {
    // Each start reruns sizing and binding, which sets the touch listeners again.
    super.onStart();
    if (getView() != null) {
      iniViewSize();
    }
  }

  private void iniViewSize() {
    // A retry can come after the view is destroyed, when the user has left: it then stops.
    if (getView() == null)
      return;
    // The layout reads 0 by 0 until its first layout pass, which sends the work to the retry
    // below.
    ConstraintLayout padLayout =
        getView().findViewById(R.id.constraint_layout_pad_button);

    int height = padLayout.getHeight();
    int width = padLayout.getWidth();
    if (height == 0 || width == 0) {
      // Until the layout has a size, this retries every 400 ms on the Looper of the calling
      // thread. There is no retry limit, so a pad that never gets a size keeps polling until its
      // view is destroyed.
      new Handler().postDelayed(() -> iniViewSize(), 400);

      return;
    }

    ViewGroup.LayoutParams params = padLayout.getLayoutParams();
    // Squares the pad to its shorter side: 300 wide by 500 high becomes 300 by 300.
    if (height > width) {
      params.height = width;
      params.width = width;
    } else {
      params.height = height;
      params.width = height;
    }
    // Binding waits for a known size, so no button appears while polling continues.
    initElement();
  }

  private void initElement() {
    // A later element with the same zone name replaces an earlier one; other zone names are
    // skipped.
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
      // Text button when there is no image; otherwise the image button, falling back to the text
      // button in the same slot if setting up the image button throws anything. Slots 2 to 5 below
      // repeat this choice with their own view ids.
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
   * The normal and pressed image names are resolved once. The pressed image shows on DOWN and the
   * normal one on UP or CANCEL, which both send the release, while MOVE sends nothing.
   */
  private void setImageButton(
      final ImageButton button, final Element element) throws
      Resources.NotFoundException {
    button.setVisibility(View.VISIBLE);
    button.setBackgroundTintList(ColorStateList.valueOf(
        getActivity().getResources().getColor(backgroundColor)));
    // Both names are fixed with the mTheme of this moment; an exception from either call reaches
    // the catch in initElement.
    final String imageName = element.compileAndGetImageName(false, mTheme);

    final String imageNamePressed = element.compileAndGetImageName(true, mTheme);

    setImageButton(button, imageName);

    button.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // A separate identifier is requested for the press and for the release.
        final int identifier =
            GameControllerManager.createEventIdentifier();
        sendEvent(identifier, element, event);
        setImageButton(button, imageNamePressed);
      } else if (event.getAction() == MotionEvent.ACTION_UP
          || event.getAction() == MotionEvent.ACTION_CANCEL) {
        final int identifier =
            GameControllerManager.createEventIdentifier();
        sendEvent(identifier, element, event);
        setImageButton(button, imageName);
      }
      return true;
    });
  }

  private void setImageButton(final ImageButton button, final String imageName)
      throws Resources.NotFoundException {
    try {
      // A name with no matching drawable gives identifier 0, getDrawable(0) throws
      // NotFoundException, and the catch shows ic_menu_done instead.
      button.setImageDrawable(getActivity().getResources().getDrawable(
          getActivity().getResources().getIdentifier(imageName, "drawable",
              getActivity().getPackageName())));
    } catch (Resources.NotFoundException e) {
      button.setImageDrawable(
          getActivity().getResources().getDrawable(R.drawable.ic_menu_done));
    }
  }

  /**
   * Sends only on DOWN, UP and CANCEL (a release). Every other action is consumed without sending.
   */
  private void setButton(final Button button, final Element element) {
    button.setVisibility(View.VISIBLE);
    // pathColor and backgroundColor are color resource ids resolved through the activity's
    // resources; the label is the element name.
    button.setTextColor(getActivity().getResources().getColor(pathColor));
    button.setBackgroundTintList(ColorStateList.valueOf(
        getActivity().getResources().getColor(backgroundColor)));
    button.setText(element.getName());
    button.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP
          || event.getAction() == MotionEvent.ACTION_DOWN
          || event.getAction() == MotionEvent.ACTION_CANCEL) {
        int identifier =
            GameControllerManager.createEventIdentifier();
        sendEvent(identifier, element, event);
      }
      // Returning true stops the view's own touch handling, so no click callback runs.
      return true;
    });
  }
}
