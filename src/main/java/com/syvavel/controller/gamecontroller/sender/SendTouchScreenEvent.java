/*
 * Builds a text message for one touch point and sends it on a background thread through the first
 * connection given to execute. The caller must call setEventTouch before the task runs, since
 * doInBackground reads the event without a check. The message has the form touch:id|xref:x|yref:y;
 * where x and y are scaled by the connection's display ratios, or both -1 once the touch is no
 * longer active.
 */
package com.syvavel.controller.gamecontroller.sender;

import android.os.AsyncTask;

import com.syvavel.controller.virtualPad.onFocus.pads.touchScreen.EventTouch;
import com.syvavel.utils.Logger;

public class SendTouchScreenEvent extends AsyncTask<ConnectionSocketInt, Void, Void> {

    private static final String TAG = "SendTouchScreenEvent";

    /**
     * Passed unchanged to sendString with every message; nothing in this class sets it.
     */
    int requestId = -1;

    private EventTouch eventTouch;

    public SendTouchScreenEvent() {
        // This constructor only logs a deprecation notice at error level and leaves eventTouch
        // unset.
        Logger.INSTANCE.e(TAG, "@deprecated");
    }

    /**
     * @param params should contain at least one ConnectionSocketInt; only the first is used
     */
    @Override
    protected Void doInBackground(ConnectionSocketInt... params) {
        if (params.length > 0) {
            StringBuilder stb = new StringBuilder();

            ConnectionSocketInt connect = params[0];


            stb.append("touch:");
            stb.append(eventTouch.getId());
            stb.append("|");
            if (eventTouch.isTouching()) {
                stb.append("xref:");
                // The raw position is multiplied by the connection's ratio and rounded to a whole
                // number, e.g. x 100.4 with ratio 2.0 gives 200.8, sent as 201.
                stb.append(
                        Math.round(eventTouch.getX() * connect.getXMotionRescaleDisplayRatio()));
                stb.append("|");

                stb.append("yref:");
                stb.append(
                        Math.round(eventTouch.getY() * connect.getYMotionRescaleDisplayRatio()));
            } else {
                // With no active touch, both coordinates are sent as -1 instead of a position, so
                // the message keeps the same shape.
                stb.append("xref:");
                stb.append(-1);
                stb.append("|");

                stb.append("yref:");
                stb.append(-1);
            }

            stb.append(";");

            connect.sendString(stb.toString(), requestId);

        } else {
            // With no connection there is nowhere to send, so the task fails instead of returning
            // quietly.
            throw new IllegalArgumentException(
                    "SendKeyTaskAllInOne need at least one ConnectionSocketInt !");
        }
        return null;
    }

    public void setEventTouch(EventTouch eventTouch) {
        this.eventTouch = eventTouch;
    }
}
