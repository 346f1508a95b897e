/*
 * Turns Android input (mouse and gamepad motion, key codes, text, input commands, touch events,
 * exit and ping) into ServerKeyCode values and numbers, then dispatches each one on one of two
 * paths chosen by the static inputMethod. On the message path a MessageBuilder is created on the
 * subclass's command Handler and the built android.os.Message is sent to its target. On the socket
 * path a task object (SendKeyTask, SendAnalogueTask, SendKeyTaskAllInOne, SendTouchScreenEvent or
 * SendMessages) is executed against the subclass's ConnectionSocketInt. Per-instance state
 * remembers the last mouse button states and whether each hat axis is pressed, so that only
 * changes and releases are reported. setMotionRescale stores the screen geometry and the ratios
 * used to convert mouse and touch coordinates; until it is called, a 1920x1080 screen with no
 * offsets and a ratio of 1 is assumed.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.Handler;
import android.os.Message;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.controller.gamecontroller.VirtualKeyMapping;
import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.EventTouch;
import com.syvavel.player.InputMethod;
import com.syvavel.utils.Logger;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Sender class centralises all command that has to be sent to the server
 * All high level input of Android is handled here
 */
public abstract class Sender implements ServerKeyCode.KeyCodeSender {
    /**
     * Every dispatch check that tests this flag combines it with inputMethod; since it is true,
     * those checks take the message path exactly when inputMethod is MESSAGE_SENDER. sendUnicode,
     * sendInputCommand and sendTouchScreenEvent test inputMethod alone.
     */
    private static final boolean USE_MESSAGES = true;

    /**
     * Socket interface, provided by the Sender child
     * @return ConnectionSocketInt, the connection used to send messages
     */
    public abstract ConnectionSocketInt getConnectionSocketInt();

    /**
     * Target of every message built on the message path; returning null makes getMessageBuilder
     * return null, and each sender then drops the input without sending anything.
     */
    protected abstract Handler getCommandHandler();

    /**
     * Static, so it is shared by every Sender instance; changing it switches the dispatch path of
     * all of them at once, including for calls already in progress that test it again later.
     */
    public static InputMethod inputMethod = InputMethod.MESSAGE_SENDER;

    /**
     * Video size divided by display size, updated by setMotionRescale only when both display
     * dimensions are positive; it is attached to touch events on the message path only.
     */
    protected float mXMotionRescaleDisplayRatio = 1;
    protected float mYMotionRescaleDisplayRatio = 1;

    /**
     * Magnitude at which a stick or hat axis counts as a pressed key. _sendMotion and AXIS_HAT_X
     * compare inclusively, while AXIS_HAT_Y compares strictly, so a value of exactly 0.75 presses
     * right on the hat X axis but does not press down on the hat Y axis.
     */
    private static final float CONFIG_STICK_DOWN_THRESHOLD = 0.75f;
    /**
     * Number of decimal places kept by roundFloat; for example, 0.12345 becomes 0.123.
     */
    private static final int FLOAT_ROUNDED = 3;

    /**
     * Screen size and pointer offsets that bound the generic mouse branch of _sendMotion; they are
     * replaced by every successful setMotionRescale call.
     */
    private int mScreenWidth = 1920;
    private int mScreenHeight = 1080;
    private int mXOffset = 0;
    private int mYOffset = 0;
    /**
     * Video size divided by the screen size minus both offsets; it scales absolute and relative
     * mouse coordinates before they are sent.
     */
    private float mXMotionRescaleRatio = 1;
    private float mYMotionRescaleRatio = 1;

    /**
     * Button states from the previous mouse event, compared in sendMotion so that only buttons
     * whose state changed are sent.
     */
    private boolean mLastRightBtnState = false;
    private boolean mLastLeftBtnState = false;
    private boolean mLastMiddleBtnState = false;
    /**
     * Indexed by MotionEvent axis id, and only the AXIS_HAT_X and AXIS_HAT_Y entries are used.
     * Each entry records whether that hat axis last reported a press, so that a centered value
     * releases the keys once and then sends nothing.
     */
    private boolean[] mAxisIsDown = new boolean[19];


    /**
     * Returns the raw axis value, or 0 when the value lies inside the device's flat zone or when
     * the device has no motion range for this axis and the event's source. For example, with a
     * flat of 0.1 a value of 0.05 gives 0 and a value of 0.2 gives 0.2.
     */
    private static float getCenteredAxis(MotionEvent event,
                                         InputDevice device, int axis) {
        final InputDevice.MotionRange range =
                device.getMotionRange(axis, event.getSource());

        // A joystick at rest does not always report an absolute position of
        // (0,0). Use the getFlat() method to determine the range of values
        // bounding the joystick axis center.
        if (range != null) {
            final float flat = range.getFlat();
            final float value =
                    event.getAxisValue(axis);

            // Ignore axis values that are within the 'flat' region of the
            // joystick axis center.
            if (Math.abs(value) > flat) {
                return value;
            }
        }
        return 0;
    }

    @Override
    public boolean sendMotion(int requestId, MotionEvent event) {
        // Constant false, returned for every event this method does not handle, so that the caller
        // can pass those events on.
        final boolean handled = false;
        int source = event.getSource();
        // The source is tested as a bit mask, and the mouse test comes first, so a source that
        // carries both the mouse bit and the gamepad bit is treated as a mouse.
        if ((source & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {// Mouse event
            // Reads the three button bits from one button-state mask; a button is reported only
            // when its pressed state differs from the state stored in the mLast fields.
            boolean leftBtnState = (event.getButtonState() & MotionEvent.BUTTON_PRIMARY) == MotionEvent.BUTTON_PRIMARY;
            boolean rightBtnState = (event.getButtonState() & MotionEvent.BUTTON_SECONDARY) == MotionEvent.BUTTON_SECONDARY;
            boolean middleBtnState = (event.getButtonState() & MotionEvent.BUTTON_TERTIARY) == MotionEvent.BUTTON_TERTIARY;

            if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                // When no button changed, the map stays empty, but the pointer position is still
                // sent in the same message.
                Map<ServerKeyCode, Boolean> customValues = new EnumMap<ServerKeyCode, Boolean>(ServerKeyCode.class);
                // Only send the buttons whose state changed
                if (leftBtnState != mLastLeftBtnState) {
                    customValues.put(ServerKeyCode.MOUSE_LEFT_CLICK, leftBtnState);
                    mLastLeftBtnState = leftBtnState;
                }
                if (rightBtnState != mLastRightBtnState) {
                    customValues.put(ServerKeyCode.MOUSE_RIGHT_CLICK, rightBtnState);
                    mLastRightBtnState = rightBtnState;
                }
                if (middleBtnState != mLastMiddleBtnState) {
                    customValues.put(ServerKeyCode.MOUSE_WHEEL_CLICK, middleBtnState);
                    mLastMiddleBtnState = middleBtnState;
                }

                // Passes SOURCE_MOUSE exactly, not the event's combined source, because
                // _sendMotion compares the source with ==; the generic axis pair selects the
                // offset-and-rescale branch.
                _sendMotion(requestId, ServerKeyCode.MOUSE_AXIS_REF_X_GENERIC, event.getX(), ServerKeyCode.MOUSE_AXIS_REF_Y_GENERIC, event.getY(), InputDevice.SOURCE_MOUSE, customValues);
            } else {
                // On the socket path the position goes out first as a text message, and the button
                // changes follow as a separate key task; that task is executed even when no button
                // changed.
                sendMotion(requestId, ServerKeyCode.MOUSE_AXIS_REF_X_GENERIC, event.getX(), ServerKeyCode.MOUSE_AXIS_REF_Y_GENERIC, event.getY(), InputDevice.SOURCE_MOUSE);
                SendKeyTask sender = new SendKeyTask();

                // Only send the buttons whose state changed
                if (leftBtnState != mLastLeftBtnState) {
                    sender.putKeyStates(ServerKeyCode.MOUSE_LEFT_CLICK, leftBtnState);
                    mLastLeftBtnState = leftBtnState;
                }
                if (rightBtnState != mLastRightBtnState) {
                    sender.putKeyStates(ServerKeyCode.MOUSE_RIGHT_CLICK, rightBtnState);
                    mLastRightBtnState = rightBtnState;
                }
                if (middleBtnState != mLastMiddleBtnState) {
                    sender.putKeyStates(ServerKeyCode.MOUSE_WHEEL_CLICK, middleBtnState);
                    mLastMiddleBtnState = middleBtnState;
                }

                sender.execute(getConnectionSocketInt());
            }
        } else if ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ||
                   (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
            // Only ACTION_MOVE is handled; any other action on a gamepad or joystick returns
            // false.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                    MessageBuilder messageBuilder = getMessageBuilder();
                    // With no handler the event is still reported as handled (true), so it is
                    // consumed even though nothing is sent.
                    if (messageBuilder == null) return true;

                    // Joystick movements
                    // Analog values
                    EnumMap<ServerKeyCode, Float> analogValues = new EnumMap<ServerKeyCode, Float>(ServerKeyCode.class);
                    // Stick values go into the message unrounded here, while the socket branch
                    // below rounds them to three decimals.
                    analogValues.put(ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_X, event.getAxisValue(MotionEvent.AXIS_X));
                    analogValues.put(ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Y, event.getAxisValue(MotionEvent.AXIS_Y));
                    analogValues.put(ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_X, event.getAxisValue(MotionEvent.AXIS_Z));
                    analogValues.put(ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Y, event.getAxisValue(MotionEvent.AXIS_RZ));
                    // Fix triggers values
                    analogValues.put(ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Z, roundFloat(convertAxis(event.getAxisValue(MotionEvent.AXIS_BRAKE))));
                    analogValues.put(ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Z, roundFloat(convertAxis(event.getAxisValue(MotionEvent.AXIS_GAS))));

                    EnumMap<ServerKeyCode, Boolean> customValues = new EnumMap<ServerKeyCode, Boolean>(ServerKeyCode.class);
                    // DPAD movements
                    float dpadAxisX = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_X);
                    float dpadAxisY = getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_Y);
                    customValues.putAll(getKeyStatesForAxis(MotionEvent.AXIS_HAT_X, dpadAxisX));
                    customValues.putAll(getKeyStatesForAxis(MotionEvent.AXIS_HAT_Y, dpadAxisY));

                    // Analog values and D-pad key states travel together in a single message,
                    // which keeps each move event in one send.
                    Message message = messageBuilder
                            .setAnalogValues(analogValues)
                            .setAIOKeyStates(customValues)
                            .setRequestId(requestId)
                            .build();
                    if (message != null) {
                        message.sendToTarget();
                    }
                } else { // SENDER SOCKET
                    // Send joystick movements
                    SendAnalogueTask analogSender = new SendAnalogueTask();
                    analogSender.putAnalogueValue(ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_X, roundFloat(event.getAxisValue(MotionEvent.AXIS_X)));
                    analogSender.putAnalogueValue(ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Y, roundFloat(event.getAxisValue(MotionEvent.AXIS_Y)));
                    analogSender.putAnalogueValue(ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_X, roundFloat(event.getAxisValue(MotionEvent.AXIS_Z)));
                    analogSender.putAnalogueValue(ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Y, roundFloat(event.getAxisValue(MotionEvent.AXIS_RZ)));
                    // Fix triggers values
                    analogSender.putAnalogueValue(ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Z, roundFloat(convertAxis(event.getAxisValue(MotionEvent.AXIS_BRAKE))));
                    analogSender.putAnalogueValue(ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Z, roundFloat(convertAxis(event.getAxisValue(MotionEvent.AXIS_GAS))));

                    // Send analog values
                    analogSender.execute(getConnectionSocketInt());

                    // Send DPAD down events
                    SendKeyTaskAllInOne keySender = new SendKeyTaskAllInOne();
                    // getCenteredAxis is called again here, applying the same flat-zone filtering
                    // as the message path before the hat values are turned into keys.
                    keySender.putAllAioValues(getKeyStatesForAxis(MotionEvent.AXIS_HAT_X, getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_X)));
                    keySender.putAllAioValues(getKeyStatesForAxis(MotionEvent.AXIS_HAT_Y, getCenteredAxis(event, event.getDevice(), MotionEvent.AXIS_HAT_Y)));
                    keySender.requestId = requestId;
                    keySender.execute(getConnectionSocketInt());
                }
            } else {
                return handled;
            }
        } else {
            return handled;
        }
        return true;
    }

    @Override
    public boolean sendKey(int requestId, ServerKeyCode keyCode, boolean status, int source) {
        // A null key sends nothing and returns false. source is not used.
        if (keyCode != null) {
            // Dispatch on either path is delegated to sendDirectKeyCode, which sends one key with
            // its pressed state.
            sendDirectKeyCode(requestId, keyCode, status);
            return true;
        }

        return false;
    }

    @Override
    public boolean sendUnicode(int requestId, String unicode, int source) {
        // Text input exists on the message path only; any other input method logs a warning and
        // returns false.
        if (inputMethod == InputMethod.MESSAGE_SENDER) {
            MessageBuilder messageBuilder = getMessageBuilder();
            // Returns false both when no handler exists yet and when the builder yields no
            // message.
            if (messageBuilder == null) return false;

            Message message = messageBuilder
                    .addUnicodeString(unicode)
                    .setRequestId(requestId)
                    .build();
            if (message != null) {
                message.sendToTarget();
                return true;
            }
        } else {
            Logger.INSTANCE.w("GameController", "Unsupported input method");
        }

        return false;
    }

    @Override
    public boolean sendInputCommand(int requestId, String command) {
        // Handled like sendUnicode: message path only, and false whenever nothing is sent.
        if (inputMethod == InputMethod.MESSAGE_SENDER) {
            MessageBuilder messageBuilder = getMessageBuilder();
            if (messageBuilder == null) return false;

            Message message = messageBuilder
                    .addInputCommand(command)
                    .setRequestId(requestId)
                    .build();
            if (message != null) {
                message.sendToTarget();
                return true;
            }
        } else {
            Logger.INSTANCE.w("GameController", "Unsupported input method");
        }

        return false;
    }

    @Override
    public boolean sendKeys(int requestId, EnumMap<ServerKeyCode, Boolean> customKeys, int source) {
        // A null map is rejected up front; an empty map is still forwarded on either path.
        if (customKeys == null) return false;

        if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
            MessageBuilder messageBuilder = getMessageBuilder();
            if (messageBuilder == null) return false;

            Message message = messageBuilder
                    .setKeyStates(customKeys)
                    .setRequestId(requestId)
                    .build();
            if (message != null) {
                message.sendToTarget();
                return true;
            }
        } else {// SENDER_SOCKET
            // The socket path reports true as soon as the task is executed, whereas the message
            // path reports true only when a message was built.
            SendKeyTask keySender = new SendKeyTask();
            keySender.putAllKeyStates(customKeys);

            keySender.execute(getConnectionSocketInt());
            return true;
        }

        return false;
    }

    @Override
    public boolean sendAndroidKey(final int requestId, final int keyCode, boolean status, int source, boolean isAlphabetic) {
        ServerKeyCode key;

        // Reached for DPAD sources only when isAlphabetic is false. Else a DPAD source goes to the
        // gamepad branch if it also has the gamepad bit, and otherwise to the later DPAD branch.
        if ((source & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD &&
                !isAlphabetic) {
            // Every branch calls getConnectionSocketInt() and reads isAmazonFireTv() from it, so
            // the subclass must supply a connection even when inputMethod is MESSAGE_SENDER.
            key = VirtualKeyMapping.getFromKeyCode(keyCode, VirtualKeyMapping.USE_REMOTE, getConnectionSocketInt().isAmazonFireTv());
        } else if ((source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            // A gamepad source that also carries the D-pad bit reaches this branch only when
            // isAlphabetic is true, and is then mapped with the gamepad table.
            key = VirtualKeyMapping.getFromKeyCode(keyCode, VirtualKeyMapping.USE_GAMEPAD, getConnectionSocketInt().isAmazonFireTv());
        } else if ((source & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
            key = VirtualKeyMapping.getFromKeyCode(keyCode, VirtualKeyMapping.USE_REMOTE, getConnectionSocketInt().isAmazonFireTv());
        } else if ((source & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD) {
            key = VirtualKeyMapping.getFromKeyCode(keyCode, VirtualKeyMapping.USE_KEYBOARD, getConnectionSocketInt().isAmazonFireTv());
        } else {
            // Sources that carry none of the tested bits are mapped with the keyboard table as
            // well.
            key = VirtualKeyMapping.getFromKeyCode(keyCode, VirtualKeyMapping.USE_KEYBOARD, getConnectionSocketInt().isAmazonFireTv());
        }

        // The USE_ANY lookup is a second try after the source-specific table found nothing; if it
        // also finds nothing, the key is dropped and false is returned.
        if (key == null) {
            // Fall back to another mapping when none was found
            key = VirtualKeyMapping.getFromKeyCode(keyCode, VirtualKeyMapping.USE_ANY, getConnectionSocketInt().isAmazonFireTv());
        }

        if (key != null) {
            sendDirectKeyCode(requestId, key, status);
            return true;
        }

        return false;
    }

    /**
     * Convert a motion event into the equivalent Fdc key code
     * and sends it to the server.
     *
     * @param server_x ServerKeyCode for X axis
     * @param x        value of the X joystick axis
     * @param server_y ServerKeyCode for Y axis
     * @param y        value of the Y joystick axis
     */
    @Override
    public boolean sendMotion(int requestId, ServerKeyCode server_x, float x, ServerKeyCode server_y, float y, int source) {
        // A null customValues means no button states travel with the motion.
        return _sendMotion(requestId, server_x, x, server_y, y, source, null);
    }

    /**
     * Routes coordinates by the exact source value and the axis pair. Generic mouse axes are
     * absolute positions that are shifted by the offsets and scaled; REF axes are sent truncated
     * but unscaled; MOUSE_AXIS_X and MOUSE_AXIS_Y are relative moves that are scaled without
     * shifting. Gamepad or joystick motion becomes pressed or released key states. Any other
     * combination sends nothing and returns true.
     */
    private boolean _sendMotion(int requestId, ServerKeyCode server_x, float x, ServerKeyCode server_y, float y, int source, Map<ServerKeyCode, Boolean> customValues) {
        if (source == InputDevice.SOURCE_MOUSE) {
            // A generic position outside the rectangle between the offsets is dropped. Example:
            // with a 1920-wide screen, xOffset 240 and a 1280-wide video, the ratio is 1280/1440,
            // so x = 960 becomes (960 - 240) * 0.889 = 640.
            if (x >= mXOffset && y >= mYOffset && x <= mScreenWidth - mXOffset && y <= mScreenHeight - mYOffset
                    && server_x == ServerKeyCode.MOUSE_AXIS_REF_X_GENERIC && server_y == ServerKeyCode.MOUSE_AXIS_REF_Y_GENERIC) {// Send with the pointer offset taken in account
                if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                    MessageBuilder messageBuilder = getMessageBuilder();
                    // Every return in this method yields true, even when the handler is missing or
                    // no message is built.
                    if (messageBuilder == null) return true;

                    EnumMap<ServerKeyCode, Integer> xyValues = new EnumMap<ServerKeyCode, Integer>(ServerKeyCode.class);
                    xyValues.put(server_x, (int) ((x - mXOffset) * mXMotionRescaleRatio));
                    xyValues.put(server_y, (int) ((y - mYOffset) * mYMotionRescaleRatio));

                    Message message = messageBuilder
                            .setXYValues(xyValues)
                            .setKeyStates(customValues)
                            .setRequestId(requestId)
                            .build();
                    if (message != null) {
                        message.sendToTarget();
                        return true;
                    }
                } else {
                    // Text format is the x code followed by its value, then "|", then the y code
                    // followed by its value, then ";"; the values are cast to int, which truncates
                    // toward zero.
                    sendMessage(server_x.code + (int) ((x - mXOffset) * mXMotionRescaleRatio) + "|" + server_y.code + (int) ((y - mYOffset) * mYMotionRescaleRatio) + ";");
                    return true;
                }

            } else if (server_x == ServerKeyCode.MOUSE_AXIS_REF_X && server_y == ServerKeyCode.MOUSE_AXIS_REF_Y) {
                // Send the values without offset or rescale
                if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                    MessageBuilder messageBuilder = getMessageBuilder();
                    if (messageBuilder == null) return true;

                    EnumMap<ServerKeyCode, Integer> xyValues = new EnumMap<ServerKeyCode, Integer>(ServerKeyCode.class);
                    // REF coordinates are only truncated to int; no offset or rescale ratio is
                    // applied.
                    xyValues.put(server_x, (int) x);
                    xyValues.put(server_y, (int) y);

                    Message message = messageBuilder
                            .setXYValues(xyValues)
                            .setKeyStates(customValues)
                            .setRequestId(requestId)
                            .build();
                    if (message != null) {
                        message.sendToTarget();
                    }
                } else {
                    sendMessage(server_x.code + (int) x + "|" + server_y.code + (int) y + ";");
                }

            } else if (server_x == ServerKeyCode.MOUSE_AXIS_X && server_y == ServerKeyCode.MOUSE_AXIS_Y) {
                if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                    MessageBuilder messageBuilder = getMessageBuilder();
                    if (messageBuilder == null) return true;

                    EnumMap<ServerKeyCode, Integer> xyValues = new EnumMap<ServerKeyCode, Integer>(ServerKeyCode.class);
                    // Relative moves are scaled by the same ratios as absolute ones but are not
                    // shifted by the offsets, because a delta has no origin.
                    xyValues.put(server_x, (int) (x * mXMotionRescaleRatio));
                    xyValues.put(server_y, (int) (y * mYMotionRescaleRatio));

                    Message message = messageBuilder
                            .setXYValues(xyValues)
                            .setKeyStates(customValues)
                            .setRequestId(requestId)
                            .build();
                    if (message != null) {
                        message.sendToTarget();
                    }
                } else {
                    sendMessage(server_x.code + (int) (x * mXMotionRescaleRatio) + "|" + server_y.code + (int) (y * mYMotionRescaleRatio) + ";");
                }
            }
        } else if (source == InputDevice.SOURCE_GAMEPAD ||
                   source == InputDevice.SOURCE_JOYSTICK) {
            // Here the source is compared with ==, unlike the bit-mask tests in
            // sendMotion(MotionEvent), so a combined gamepad and joystick value falls through and
            // sends nothing.
            if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                MessageBuilder messageBuilder = getMessageBuilder();
                if (messageBuilder == null) return true;

                Map<ServerKeyCode, Boolean> aioValues = new EnumMap<ServerKeyCode, Boolean>(ServerKeyCode.class);
                // customValues is null when this method is reached through the public sendMotion
                // overload, hence the guard.
                if(customValues != null)
                    aioValues.putAll(customValues);
                // The absolute value is compared, so both directions press the same key: x = -0.8
                // and x = 0.8 both set server_x to true, while x = 0.5 sends it as released.
                if (Math.abs(x) >= CONFIG_STICK_DOWN_THRESHOLD) {
                    aioValues.put(server_x, true);
                } else {
                    aioValues.put(server_x, false);
                }
                if (Math.abs(y) >= CONFIG_STICK_DOWN_THRESHOLD) {
                    aioValues.put(server_y, true);
                } else {
                    aioValues.put(server_y, false);
                }

                Message message = messageBuilder
                        .setKeyStates(aioValues)
                        .setRequestId(requestId)
                        .build();
                if (message != null) {
                    message.sendToTarget();
                }
            } else {
                // Both key states are always sent, whether pressed or released, so the server
                // receives a release on every move below the threshold.
                SendKeyTask keySender = new SendKeyTask();
                if (Math.abs(x) >= CONFIG_STICK_DOWN_THRESHOLD) {
                    keySender.putKeyStates(server_x, true);
                } else {
                    keySender.putKeyStates(server_x, false);
                }
                if (Math.abs(y) >= CONFIG_STICK_DOWN_THRESHOLD) {
                    keySender.putKeyStates(server_y, true);
                } else {
                    keySender.putKeyStates(server_y, false);
                }

                keySender.execute(getConnectionSocketInt());
            }
        }
        return true;
    }

    @Override
    public boolean sendAndroidMotion(int requestId, final int axisX, final float x, int axisY, final float y, int source) {
        if ((source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK ||
            (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            // The hat pair is accepted in either order, because getKeyStatesForAxis picks the keys
            // from each axis id.
            if ((axisX == MotionEvent.AXIS_HAT_X && axisY == MotionEvent.AXIS_HAT_Y) ||
                (axisX == MotionEvent.AXIS_HAT_Y && axisY == MotionEvent.AXIS_HAT_X)) {
                if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                    MessageBuilder messageBuilder = getMessageBuilder();
                    if (messageBuilder == null) return true;

                    EnumMap<ServerKeyCode, Boolean> aioValues = new EnumMap<ServerKeyCode, Boolean>(ServerKeyCode.class);
                    aioValues.putAll(getKeyStatesForAxis(axisX, x));
                    aioValues.putAll(getKeyStatesForAxis(axisY, y));

                    Message message = messageBuilder
                            .setAIOKeyStates(aioValues)
                            .setRequestId(requestId)
                            .build();
                    if (message != null) {
                        message.sendToTarget();
                    }
                } else {
                    SendKeyTaskAllInOne keySender = new SendKeyTaskAllInOne();
                    keySender.requestId = requestId;
                    keySender.putAllAioValues(getKeyStatesForAxis(axisX, x));
                    keySender.putAllAioValues(getKeyStatesForAxis(axisY, y));

                    keySender.execute(getConnectionSocketInt());
                }
            } else {
                if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
                    MessageBuilder messageBuilder = getMessageBuilder();
                    if (messageBuilder == null) return true;

                    EnumMap<ServerKeyCode, Float> analogValues = new EnumMap<ServerKeyCode, Float>(ServerKeyCode.class);
                    // Both axes must be among the six that mapServerId knows; for any other axis
                    // it returns null, and EnumMap rejects a null key with a NullPointerException.
                    analogValues.put(mapServerId(axisX), roundFloat(x));
                    analogValues.put(mapServerId(axisY), roundFloat(y));

                    Message message = messageBuilder
                            .setAnalogValues(analogValues)
                            .setRequestId(requestId)
                            .build();
                    if (message != null) {
                        message.sendToTarget();
                    }
                } else {
                    SendAnalogueTask analogueSender = new SendAnalogueTask();
                    analogueSender.requestId = requestId;
                    analogueSender.putAnalogueValue(mapServerId(axisX), roundFloat(x));
                    analogueSender.putAnalogueValue(mapServerId(axisY), roundFloat(y));

                    analogueSender.execute(getConnectionSocketInt());
                }
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void sendTouchScreenEvent(int requestId, EventTouch event) {
        if (inputMethod == InputMethod.MESSAGE_SENDER) {
            MessageBuilder messageBuilder = getMessageBuilder();
            if (messageBuilder == null) return;

            // Only the message path carries the display rescale ratios; the socket task receives
            // only the event and the request id.
            Message message = messageBuilder
                    .setTouch(Collections.singletonList(event))
                    .setMotionRescaleDisplayRatio(mXMotionRescaleDisplayRatio, mYMotionRescaleDisplayRatio)
                    .setRequestId(requestId)
                    .build();
            if (message != null) {
                message.sendToTarget();
            }

        } else {
            SendTouchScreenEvent sender = new SendTouchScreenEvent();
            sender.setEventTouch(event);
            sender.requestId = requestId;

            sender.execute(getConnectionSocketInt());
        }
    }

    /**
     * Send a command to the server from the alias ID
     */
    private void sendDirectKeyCode(int requestId, ServerKeyCode keyCode, boolean status) {
        // Wraps the single key and its status in one key-state map, so one call always produces at
        // most one message or one task.
        if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
            MessageBuilder messageBuilder = getMessageBuilder();
            if (messageBuilder == null) return;

            Message message = messageBuilder
                    .setKeyStates(new EnumMap<ServerKeyCode, Boolean>(Collections.singletonMap(keyCode, status)))
                    .setRequestId(requestId)
                    .build();
            if (message != null) {
                message.sendToTarget();
            }
        } else {// SENDER_SOCKET
            SendKeyTask sender = new SendKeyTask();
            sender.requestId = requestId;
            sender.putKeyStates(keyCode, status);

            sender.execute(getConnectionSocketInt());
        }
    }

    /**
     * Creates a fresh builder for each send; the null return is the common "not connected yet"
     * signal that every sender checks.
     */
    private MessageBuilder getMessageBuilder() {
        Handler handler = getCommandHandler();
        if (handler == null) {
            Logger.INSTANCE.d("GameController", "Ignore input since not connected yet");
            return null;
        }
        return MessageBuilder.Builder(handler);
    }

    private float roundFloat(float f) {
        // Going through Float.toString uses the float's short decimal form rather than its exact
        // binary value, so rounding half up at three places turns 0.1235 into 0.124 and -0.1235
        // into -0.124.
        BigDecimal bd = new BigDecimal(Float.toString(f));
        bd = bd.setScale(FLOAT_ROUNDED, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Returns a map holding both keys of the axis, one pressed and one released, or both released
     * on the first centered value after a press. A later centered value returns an empty map. Axes
     * other than the two hat axes always return an empty map and leave mAxisIsDown unchanged.
     */
    private EnumMap<ServerKeyCode, Boolean> getKeyStatesForAxis(int axis, float value) {
        EnumMap<ServerKeyCode, Boolean> keyStates = new EnumMap<ServerKeyCode, Boolean>(ServerKeyCode.class);
        switch (axis) {
            case MotionEvent.AXIS_HAT_X:// Convert X axis into simple key pressed
            {
                if (value <= -CONFIG_STICK_DOWN_THRESHOLD) {
                    keyStates.put(ServerKeyCode.GAMEPAD_LEFT, true);
                    keyStates.put(ServerKeyCode.GAMEPAD_RIGHT, false);
                    mAxisIsDown[axis] = true;
                } else if (value >= CONFIG_STICK_DOWN_THRESHOLD) {
                    keyStates.put(ServerKeyCode.GAMEPAD_LEFT, false);
                    keyStates.put(ServerKeyCode.GAMEPAD_RIGHT, true);
                    mAxisIsDown[axis] = true;
                } else if (mAxisIsDown[axis]) {
                    mAxisIsDown[axis] = false;
                    keyStates.put(ServerKeyCode.GAMEPAD_LEFT, false);
                    keyStates.put(ServerKeyCode.GAMEPAD_RIGHT, false);
                }
                break;
            }
            case MotionEvent.AXIS_HAT_Y:// Convert Y axis into simple key pressed
            {
                // The comparisons are strict here but inclusive for AXIS_HAT_X, so the two hat
                // axes treat a value of exactly 0.75 differently.
                if (value < -CONFIG_STICK_DOWN_THRESHOLD) {
                    keyStates.put(ServerKeyCode.GAMEPAD_UP, true);
                    keyStates.put(ServerKeyCode.GAMEPAD_DOWN, false);
                    mAxisIsDown[axis] = true;
                } else if (value > CONFIG_STICK_DOWN_THRESHOLD) {
                    keyStates.put(ServerKeyCode.GAMEPAD_UP, false);
                    keyStates.put(ServerKeyCode.GAMEPAD_DOWN, true);
                    mAxisIsDown[axis] = true;
                } else if (mAxisIsDown[axis]) {
                    mAxisIsDown[axis] = false;
                    keyStates.put(ServerKeyCode.GAMEPAD_UP, false);
                    keyStates.put(ServerKeyCode.GAMEPAD_DOWN, false);
                }
                break;
            }
            default:
                break;
        }
        return keyStates;
    }

    /**
     * Maps Android axis ids to server axis codes and returns null for any other axis. Trigger
     * values routed through here, as in sendAndroidMotion, are rounded but not passed through
     * convertAxis, unlike brake and gas in sendMotion.
     */
    private ServerKeyCode mapServerId(int androidId) {
        switch (androidId) {
            case MotionEvent.AXIS_X:
                return ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_X;
            case MotionEvent.AXIS_Y:
                return ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Y;
            case MotionEvent.AXIS_Z:
                return ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_X;
            case MotionEvent.AXIS_RZ:
                return ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Y;
            case MotionEvent.AXIS_RTRIGGER:
                return ServerKeyCode.GAMEPAD_RIGHT_STICK_AXIS_Z;
            case MotionEvent.AXIS_LTRIGGER:
                return ServerKeyCode.GAMEPAD_LEFT_STICK_AXIS_Z;
        }
        return null;
    }

    /**
     * Send a quit signal to proper close the server
     */
    public void userExit() {
        // With no handler the exit request is dropped without any log beyond the one from
        // getMessageBuilder.
        if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
            MessageBuilder messageBuilder = getMessageBuilder();
            if (messageBuilder == null) return;

            Message message = messageBuilder.exit().build();
            if (message != null) {
                message.sendToTarget();
            }
        } else {// SENDER_SOCKET
            // The socket path sends a fixed text command; the ping method below does the same with
            // its own literal.
            sendMessage("exit|0;");
        }
    }

    public void ping() {
        if (USE_MESSAGES && inputMethod == InputMethod.MESSAGE_SENDER) {
            MessageBuilder messageBuilder = getMessageBuilder();
            if (messageBuilder == null) return;

            Message message = messageBuilder.ping().build();
            if (message != null) {
                message.sendToTarget();
            }
        } else {// SENDER_SOCKET
            sendMessage("ping;");
        }
    }


    /**
     * Creates a new SendMessages task for each call and binds it to the connection the subclass
     * returns at that moment.
     */
    protected void sendMessage(String message) {
        SendMessages sender = new SendMessages();

        sender.setConnectionSocketInt(getConnectionSocketInt());

        sender.execute(message);
    }

    /**
     * Set the rescale ratio for the x and y axis
     *
     * @param xVideoSize  the video x size
     * @param yVideoSize  the video y size
     * @param widthDisplay  the display width
     * @param heightDisplay the display height
     * @param widthScreen the screen width
     * @param heightScreen the screen height
     * @param xOffset the xOffset
     * @param yOffset the yOffset
     */
    public void setMotionRescale(int xVideoSize, int yVideoSize, int widthDisplay, int heightDisplay, int widthScreen, int heightScreen, int xOffset, int yOffset) {
        // Only the video and screen sizes are checked here. Offsets are taken as given, and a
        // display size that is not positive keeps the previous display ratios (see below).
        if (xVideoSize <= 0 || yVideoSize <= 0 || heightScreen <= 0 || widthScreen <= 0) {
            throw new IllegalArgumentException("Video size and screen size should be positive video " + xVideoSize + "*" + yVideoSize + ", screen : " + widthScreen + "*" + heightScreen);
        }
        // Example: a 1280x720 video on a 1920x1080 screen with offsets of 240 and 0 gives an x
        // ratio of 1280/1440 (about 0.889) and a y ratio of 720/1080 (about 0.667).
        float xMotionRescaleRatio = (float) xVideoSize / (widthScreen - 2 * xOffset);
        float yMotionRescaleRatio = (float) yVideoSize / (heightScreen - 2 * yOffset);

        // Example: a 1280-wide video on a 1920-wide display gives about 0.667.
        float xMotionRescaleDisplayRatio = (float) xVideoSize / widthDisplay;
        float yMotionRescaleDisplayRatio = (float) yVideoSize / heightDisplay;

        // A ratio that is not positive, for instance when the offsets are as large as the screen,
        // keeps the previous ratios; so does a display size of 0 (before layout), whose ratio would
        // be infinite. Screen size and offsets below are still stored.
        if (xMotionRescaleRatio > 0 && yMotionRescaleRatio > 0) {
            mXMotionRescaleRatio = xMotionRescaleRatio;
            mYMotionRescaleRatio = yMotionRescaleRatio;
        }
        if (widthDisplay > 0 && heightDisplay > 0) {
            mXMotionRescaleDisplayRatio = xMotionRescaleDisplayRatio;
            mYMotionRescaleDisplayRatio = yMotionRescaleDisplayRatio;
        }
        // These are stored even when the ratios above were kept, so the bounds check in
        // _sendMotion always uses the latest screen size and offsets.
        mScreenHeight = heightScreen;
        mScreenWidth = widthScreen;
        mXOffset = xOffset;
        mYOffset = yOffset;
        Logger.INSTANCE.d("GameController", "******************************");
        Logger.INSTANCE.d("GameController", "mScreenWidth = " + mScreenWidth);
        Logger.INSTANCE.d("GameController", "mScreenHeight = " + mScreenHeight);
        Logger.INSTANCE.d("GameController", "mXOffset = " + mXOffset);
        Logger.INSTANCE.d("GameController", "mYOffset = " + mYOffset);
        Logger.INSTANCE.d("GameController", "******************************");
        Logger.INSTANCE.d("GameController", "videoWidth = " + xVideoSize);
        Logger.INSTANCE.d("GameController", "videoHeight = " + yVideoSize);
        Logger.INSTANCE.d("GameController", "mXMotionRescaleRatio = " + mXMotionRescaleRatio);
        Logger.INSTANCE.d("GameController", "mYMotionRescaleRatio = " + mYMotionRescaleRatio);
        Logger.INSTANCE.d("GameController", "******************************");
        Logger.INSTANCE.d("GameController", "widthDisplay = " + widthDisplay);
        Logger.INSTANCE.d("GameController", "heightDisplay = " + heightDisplay);
        Logger.INSTANCE.d("GameController", "mXMotionRescaleDisplayRatio = " + mXMotionRescaleDisplayRatio);
        Logger.INSTANCE.d("GameController", "mYMotionRescaleDisplayRatio = " + mYMotionRescaleDisplayRatio);
        Logger.INSTANCE.d("GameController", "******************************");
    }


    /**
     * Maps a 0..1 trigger range onto -1..1: 0 gives -1, 0.25 gives -0.5, and 1 gives 1.
     */
    private float convertAxis(float rawValue) {
        return rawValue * 2 - 1;
    }
}
