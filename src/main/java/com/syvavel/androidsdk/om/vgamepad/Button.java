/*
 * Models one virtual gamepad button. The layout JSON supplies its type, image, text and action,
 * and the caller attaches a Yoga node and an Android View. Touch events go to the shared
 * EventHandler together with the button itself. The action holds a ServerKeyCode code, and when
 * none is given, setType derives one from the button type.
 */
package com.syvavel.androidsdk.om.vgamepad;

import android.view.MotionEvent;
import android.view.View;

import com.syvavel.androidsdk.ServerKeyCode;
import com.syvavel.androidsdk.vgamepad.EventHandler;
import com.facebook.yoga.YogaNode;
import com.google.gson.annotations.SerializedName;

public class Button implements Element {

  /**
   * Starts as UNKNOWN rather than null when the object is built through the constructor.
   */
  @SerializedName("type")
  private ButtonType type = ButtonType.UNKNOWN;

  @SerializedName("image")
  private String image;

  @SerializedName("text")
  private String text;

  @SerializedName("action")
  private String action;

  /**
   * Set once by the constructor; receives every touch forwarded by onTouch.
   */
  private EventHandler mEventHandler;
  private YogaNode node;
  private View mView;

  public Button(EventHandler eventHandler) {
    mEventHandler = eventHandler;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public ButtonType getType() {
    return type;
  }

  public void setType(ButtonType type) {
    this.type = type;

    // Fills in action only when none is set yet and type is non-null. An explicit setAction before
    // setType therefore wins, and a later setType does not replace the derived value: setType(A)
    // then setType(B) leaves the GAMEPAD_A code.
    if (this.action == null && type != null) {
      // HOME and UNKNOWN have no case here, so for them action stays null.
      switch (type) {
        case A:
          action = ServerKeyCode.GAMEPAD_A.getCode();
          break;
        case B:
          action = ServerKeyCode.GAMEPAD_B.getCode();
          break;
        case X:
          action = ServerKeyCode.GAMEPAD_X.getCode();
          break;
        case Y:
          action = ServerKeyCode.GAMEPAD_Y.getCode();
          break;
        // SELECT maps to the GAMEPAD_BACK code; LSTICK and RSTICK map to L3 and R3.
        case SELECT:
          action = ServerKeyCode.GAMEPAD_BACK.getCode();
          break;
        case START:
          action = ServerKeyCode.GAMEPAD_START.getCode();
          break;
        case LT:
          action = ServerKeyCode.GAMEPAD_LT.getCode();
          break;
        case LB:
          action = ServerKeyCode.GAMEPAD_LB.getCode();
          break;
        case RT:
          action = ServerKeyCode.GAMEPAD_RT.getCode();
          break;
        case RB:
          action = ServerKeyCode.GAMEPAD_RB.getCode();
          break;
        case LSTICK:
          action = ServerKeyCode.GAMEPAD_L3.getCode();
          break;
        case RSTICK:
          action = ServerKeyCode.GAMEPAD_R3.getCode();
          break;
        case DPAD_LEFT:
          action = ServerKeyCode.GAMEPAD_LEFT.getCode();
          break;
        case DPAD_RIGHT:
          action = ServerKeyCode.GAMEPAD_RIGHT.getCode();
          break;
        case DPAD_UP:
          action = ServerKeyCode.GAMEPAD_UP.getCode();
          break;
        case DPAD_DOWN:
          action = ServerKeyCode.GAMEPAD_DOWN.getCode();
          break;
      }
    }
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getAction() {
    return action;
  }

  /**
   * Passing null lets the next setType call derive the action from the type again.
   */
  public void setAction(String action) {
    this.action = action;
  }

  @Override
  public void setYogaNode(YogaNode node) {
    this.node = node;
  }

  @Override
  public YogaNode getYogaNode() {
    return node;
  }

  /**
   * Hands the raw event and this button to the EventHandler; the button keeps no touch state of
   * its own.
   */
  public void onTouch(MotionEvent event) {
    mEventHandler.handleButtonMotionEvent(this, event);
  }

  @Override
  public View getView() {
    return mView;
  }

  @Override
  public void setView(View view) {
    this.mView = view;
  }
}
