/*
 * Sets the call ID from the integer "peerId" and acknowledges with RESULT_OK. It then stores
 * "streamId" in both the app Logger and NativeLogHandler, so that later native and app logs carry
 * it.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.syvavel.gstplayer.webrtc.model.Logger;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.json.JSONException;

public class SetPeerIdCommandHandler extends CommandHandler {
    public SetPeerIdCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView,
                       JavaScriptReplyProxy replyProxy, int messageId,
                       JsonObject args) throws JSONException {
        // getAsInt accepts a JSON number or a numeric string, so both 42 and "42" give the call ID
        // "42".
        String callId = String.format(Locale.getDefault(), "%d", args.get("peerId").getAsInt());
        webRTC.setCallID(callId);
        // The reply goes out before "streamId" is read, so a missing streamId throws only after
        // the page has already received RESULT_OK.
        Utils.sendResult(replyProxy, messageId, RESULT_OK, null, null);

        String streamId = args.get("streamId").getAsString();
        Logger.d(TAG, "Got streamId: " + streamId);

        Logger.setStreamId(streamId);
        NativeLogHandler.setStreamId(streamId);
    }

    private static final String TAG = "SetPeerIdCommandHandler";
}
