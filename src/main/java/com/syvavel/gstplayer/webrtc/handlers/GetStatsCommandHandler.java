/*
 * Fetches the native stats string and replies with it unchanged. When the native call returns
 * null, it replies with RESULT_KO and the message "No stats available".
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.syvavel.gstplayer.webrtc.model.Logger;
import com.google.gson.JsonObject;

public class GetStatsCommandHandler extends CommandHandler {
    private static final String TAG = "getStatsCommandHandler";

    public GetStatsCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView, JavaScriptReplyProxy replyProxy, int messageId, JsonObject args) throws Exception {
        String webrtcStats = webRTC.getStats();
        // The log runs before the null check, so a missing result is logged as "Got stats null".
        Logger.d(TAG, "Got stats " + webrtcStats );

        if (webrtcStats == null) {
            Logger.e(TAG, "Native getStats returns null");
            Utils.sendResult(replyProxy, messageId, RESULT_KO, "No stats available", null);
        }
        else {
            Utils.sendResult(replyProxy, messageId, RESULT_OK, null, webrtcStats);
        }
    }
}
