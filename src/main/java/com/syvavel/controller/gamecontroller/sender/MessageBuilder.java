/*
 * Gathers pending controller input and turns it into one text command per build call, wrapped in a
 * Handler Message. Setters and add methods fill fields. build writes the filled sections in a
 * fixed order (AIO keys, keys, analog values, XY values, unicode text, raw commands, touches,
 * exit, ping) as ";"-terminated entries and clears each section it used. The handler and motion
 * ratio persist across builds, while the request id is reset once a message is produced.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.Handler;
import android.os.Message;

import com.syvavel.controller.gamecontroller.ServerKeyCode;
import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.EventTouch;
import com.syvavel.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageBuilder {

    private static final String TAG = "MessageBuilder";

    /**
     * Stored in Message.what so the handler can tell send requests apart.
     */
    public static final int MSG_SEND = 2;

    public static final String SEPARATOR_AIO = "~";

    /**
     * Reused for every build and emptied at its start and after a message is made.
     */
    private StringBuilder mBuffer;

    /**
     * The setters keep the caller's map reference; build drops it without changing the map.
     */
    private Map<ServerKeyCode, Boolean> mKeyStates;

    private Map<ServerKeyCode, Boolean> mAIOKeyStates;

    private Map<ServerKeyCode, Float> mAnalogValues;

    private Map<ServerKeyCode, Integer> mXYValues;

    private List<String> mUnicodes;

    private List<EventTouch> mTouchEvents;

    private List<String> mInputCommands;

    private boolean mExit;

    private boolean mPing;

    private final Handler mHandler;

    /**
     * X and Y factors applied to touch coordinates; 1 each until set.
     */
    private float[] mMotionRescaleDisplayRatio;

    /**
     * -1 means no id; the id rides in Message.sendingUid.
     */
    private int mRequestId;

    private MessageBuilder(Handler handler) {
        mBuffer = new StringBuilder();
        mHandler = handler;
        mUnicodes = null;
        mInputCommands = null;
        mExit = false;
        mPing = false;
        mMotionRescaleDisplayRatio = new float[] {1.f, 1.f};
        mRequestId = -1;
    }

    /**
     * handler may be null, in which case build never returns a message.
     */
    public static MessageBuilder Builder(Handler handler) {
        return new MessageBuilder(handler);
    }

    public MessageBuilder setRequestId(int requestId){
        mRequestId = requestId;
        return this;
    }
    MessageBuilder setKeyStates(Map<ServerKeyCode, Boolean> keyStates) {
        mKeyStates = keyStates;
        return this;
    }

    MessageBuilder setAIOKeyStates(Map<ServerKeyCode, Boolean> keyStates) {
        mAIOKeyStates = keyStates;
        return this;
    }

    MessageBuilder setAnalogValues(Map<ServerKeyCode, Float> analogValues) {
        mAnalogValues = analogValues;
        return this;
    }

    MessageBuilder setXYValues(Map<ServerKeyCode, Integer> xyValues) {
        mXYValues = xyValues;
        return this;
    }

    public Message build() {
        mBuffer.setLength(0);

        if (mAIOKeyStates != null){
            if(mAIOKeyStates.size() > 0){
                mBuffer.append("AIO");
                for (ServerKeyCode keyCode : mAIOKeyStates.keySet()) {
                    mBuffer.append(SEPARATOR_AIO);
                    mBuffer.append(keyCode.code);
                    // A true state is written as "|0" and false as "|1": {A=true, B=false} gives
                    // "AIO~A|0~B|1~;".
                    if (mAIOKeyStates.get(keyCode)) {
                        mBuffer.append("|0");
                    } else {
                        mBuffer.append("|1");
                    }
                }
                mBuffer.append(SEPARATOR_AIO).append(";");
            }

            // An empty map is cleared too and emits nothing.
            mAIOKeyStates = null;
        }



        if (mKeyStates != null) {
            for (ServerKeyCode keyCode : mKeyStates.keySet()) {
                mBuffer.append(keyCode.code);
                if (mKeyStates.get(keyCode)) {
                    // Same encoding as AIO, one entry per key: A pressed gives "A|0;".
                    mBuffer.append("|0;");
                } else {
                    mBuffer.append("|1;");
                }
            }
            mKeyStates = null;
        }

        if (mAnalogValues != null) {
            for (ServerKeyCode keyCode : mAnalogValues.keySet()) {
                // The Float is appended in Java's default text form, so 0.5 gives "A|0.5;".
                mBuffer.append(keyCode.code).append("|").append(mAnalogValues.get(keyCode)).append(";");
            }
            mAnalogValues = null;
        }

        // Code and value are written with no separator, pairs joined by '|', and the final '|'
        // becomes ';': codes "A" and "B" with 120 and 40 give "A120|B40;". An empty map emits
        // nothing.
        if (mXYValues != null) {
            for (ServerKeyCode keyCode : mXYValues.keySet()) {
                mBuffer.append(keyCode.code).append(mXYValues.get(keyCode)).append("|");
            }
            if (mXYValues.size() > 0) {
                mBuffer.replace(mBuffer.length()-1, mBuffer.length(), ";");
            }
            mXYValues = null;
        }

        if (mUnicodes != null) {
            for (String str: mUnicodes) {
                Logger.INSTANCE.v(TAG,"Received unicode input "+str);
                for (int i = 0; i < str.length(); ++i) {
                    // One entry per UTF-16 unit as four lowercase hex digits: "é" gives "u_00e9;",
                    // and a character outside the basic plane gives two entries.
                    String val = String.format("%04x", (int)str.charAt(i));
                    Logger.INSTANCE.v(TAG,"Received input "+val);
                    mBuffer.append("u_").append(val).append(";");
                }
            }
            mUnicodes = null;
        }

        if (mInputCommands != null) {
            for (String inputCommand: mInputCommands) {
                mBuffer.append(inputCommand);
                // ';' is added only when missing. An empty command adds nothing.
                if (!inputCommand.isEmpty() && inputCommand.charAt(inputCommand.length()-1) != ';') {
                    mBuffer.append(";");
                }
            }
            mInputCommands = null;
        }

        if (mTouchEvents != null) {
            for (EventTouch touch : mTouchEvents) {
                mBuffer.append("touch:");
                mBuffer.append(touch.getId());
                mBuffer.append("|");
                if (touch.isTouching()) {
                    mBuffer.append("xref:");
                    // Scaled, then rounded: x 100.4 with ratio 2 gives 201, so an entry reads
                    // "touch:3|xref:201|yref:50;".
                    mBuffer.append(Math.round(touch.getX() * mMotionRescaleDisplayRatio[0]));
                    mBuffer.append("|yref:");
                    mBuffer.append(Math.round(touch.getY() * mMotionRescaleDisplayRatio[1]));
                } else {
                    // A released touch sends -1 for both axes: "touch:3|xref:-1|yref:-1;".
                    mBuffer.append("xref:").append(-1).append("|");
                    mBuffer.append("yref:").append(-1);
                }
                mBuffer.append(";");
            }
            mTouchEvents = null;
        }

        if (mExit) {
            mExit = false;
            mBuffer.append("exit|0;");
        }

        if (mPing) {
            mPing = false;
            mBuffer.append("ping;");
        }

        // With nothing written or no handler, null is returned and mRequestId is kept for the next
        // build.
        if (mBuffer.length() > 0 && mHandler != null) {
            Message msg = Message.obtain();
            // The target is mHandler, so msg.sendToTarget() would deliver it there.
            msg.setTarget(mHandler);
            msg.what = MSG_SEND;
            msg.sendingUid = mRequestId;
            msg.obj = mBuffer.toString();
            // Each id is used for one message only.
            mRequestId = -1;
            mBuffer.setLength(0);
            return msg;
        } else {
            return null;
        }
    }

    MessageBuilder setTouch(List<EventTouch> touchList) {
        mTouchEvents = touchList;
        return this;
    }

    /**
     * The ratios stay until changed and affect only touch entries.
     */
    MessageBuilder setMotionRescaleDisplayRatio(float XRatio, float YRatio) {
        mMotionRescaleDisplayRatio[0] = XRatio;
        mMotionRescaleDisplayRatio[1] = YRatio;
        return this;
    }

    MessageBuilder exit() {
        mExit = true;
        return this;
    }

    MessageBuilder ping() {
        mPing = true;
        return this;
    }

    /**
     * Strings accumulate until the next build, and each char becomes one u_ entry.
     */
    public MessageBuilder addUnicodeString(String unicode) {
        if (mUnicodes == null) {
            mUnicodes = new ArrayList<String>(2);
        }
        mUnicodes.add(unicode);
        return this;
    }

    /**
     * Commands are written in the order they were added.
     */
    public MessageBuilder addInputCommand(String cmd) {
        if (mInputCommands == null) {
            mInputCommands = new ArrayList<String>(2);
        }
        mInputCommands.add(cmd);
        return this;
    }
}
