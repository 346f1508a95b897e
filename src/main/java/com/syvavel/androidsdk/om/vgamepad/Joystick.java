/*
 * Models an on-screen joystick in a gamepad layout. Direction codes and x/y positions are
 * forwarded to the shared EventHandler, and getKeyStatesForAxis turns hat-axis values into D-pad
 * key states. mAxisIsDown records, per axis, whether a press is currently asserted, so a release
 * is produced exactly once when the value falls back inside the threshold.
 */
package com.syvavel.androidsdk.om.vgamepad;

import android.view.MotionEvent;
import android.view.View;

import com.syvavel.androidsdk.ServerKeyCode;
import com.syvavel.androidsdk.vgamepad.EventHandler;
import com.facebook.yoga.YogaNode;

import java.util.EnumMap;

public class Joystick implements Element {

  /**
   * Direction codes passed to handleDirection: 0 means none, 1 to 8 run clockwise starting from
   * up, and 9 means centre.
   */
  public final static int STICK_NONE = 0x0000, STICK_UP = 0x0001, STICK_UP_RIGHT = 0x0002,
      STICK_RIGHT = 0x0003, STICK_DOWN_RIGHT = 0x0004, STICK_DOWN = 0x0005,
      STICK_DOWN_LEFT = 0x0006, STICK_LEFT = 0x0007, STICK_UP_LEFT = 0x0008,
      STICK_CENTER = 0x0009;

  private final static boolean FEAT_849 = true;
  /**
   * The absolute hat value at which a direction counts as pressed; values strictly between the two
   * thresholds count as released.
   */
  private final static float CONFIG_STICK_DOWN_THRESHOLD = 0.75f;

  private boolean directional = false;

  private boolean left = true;

  private double[] mLastXY =
      new double[] {
          /*x*/0.0d,
          /*y*/0.0d
      };

  private double[] mLastZRZ =
      new double[] {
          /*z*/0.0d,
          /*rz*/0.0d
      };

  private EventHandler mEventHandler;
  private YogaNode mYogaNode;
  private View mView;
  /**
   * Indexed directly by MotionEvent axis constant; AXIS_HAT_X is 15 and AXIS_HAT_Y is 16, so both
   * fit within 19 slots.
   */
  private boolean[] mAxisIsDown = new boolean[19];

  public Joystick(EventHandler eventHandler) {
    mEventHandler = eventHandler;
  }

  @Override
  public void setYogaNode(YogaNode node) {
    mYogaNode = node;
  }

  @Override
  public YogaNode getYogaNode() {
    return mYogaNode;
  }

  public void handleDirection(int direction) {
    mEventHandler.handleJoystickEvent(this, direction);
  }

  public boolean isDirectional() {
    return directional;
  }

  public void handleXY(double x, double y) {
    mEventHandler.handleJoystickMotionXYEvent(this, x, y);
  }

  /**
   * The result holds both keys of the pair when the value is past the threshold, both set false on
   * the first reading back inside it, and is empty otherwise or for any other axis. Example on
   * AXIS_HAT_X: 0.9 gives RIGHT true and LEFT false, then 0.3 gives both false and clears the
   * flag, then 0.1 gives an empty map.
   */
  public EnumMap<ServerKeyCode, Boolean> getKeyStatesForAxis(int axis, float value) {
    EnumMap<ServerKeyCode, Boolean> result = new EnumMap<>(ServerKeyCode.class);

    switch (axis) {
      case MotionEvent.AXIS_HAT_X:
        // Horizontal hat: left / right
        if (value <= -CONFIG_STICK_DOWN_THRESHOLD) {
          result.put(ServerKeyCode.GAMEPAD_LEFT, true);
          result.put(ServerKeyCode.GAMEPAD_RIGHT, false);
          mAxisIsDown[axis] = true;
        } else if (value >= CONFIG_STICK_DOWN_THRESHOLD) {
          result.put(ServerKeyCode.GAMEPAD_LEFT, false);
          result.put(ServerKeyCode.GAMEPAD_RIGHT, true);
          mAxisIsDown[axis] = true;
        } else if (mAxisIsDown[axis]) {
          mAxisIsDown[axis] = false;
          result.put(ServerKeyCode.GAMEPAD_LEFT, false);
          result.put(ServerKeyCode.GAMEPAD_RIGHT, false);
        }
        break;
      case MotionEvent.AXIS_HAT_Y:
        // Vertical hat: up / down
        if (value < -CONFIG_STICK_DOWN_THRESHOLD) {
          result.put(ServerKeyCode.GAMEPAD_UP, true);
          result.put(ServerKeyCode.GAMEPAD_DOWN, false);
          mAxisIsDown[axis] = true;
        } else if (value > CONFIG_STICK_DOWN_THRESHOLD) {
          result.put(ServerKeyCode.GAMEPAD_UP, false);
          result.put(ServerKeyCode.GAMEPAD_DOWN, true);
          mAxisIsDown[axis] = true;
        } else if (mAxisIsDown[axis]) {
          mAxisIsDown[axis] = false;
          result.put(ServerKeyCode.GAMEPAD_UP, false);
          result.put(ServerKeyCode.GAMEPAD_DOWN, false);
        }
        break;
    }

    return result;
  }

  public boolean isLeft() {
    return left;
  }

  public void setLeft(boolean left) {
    this.left = left;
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
