/*
 * Wraps the page's SDP object under an "sdp" key, passes the JSON text to setRemoteDescription,
 * and replies RESULT_OK once that call returns.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.google.gson.JsonObject;

public class SetRemoteDescriptionCommandHandler extends CommandHandler {

    public SetRemoteDescriptionCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView, JavaScriptReplyProxy replyProxy, int messageId, JsonObject sdp) throws Exception {

        JsonObject wrapper = new JsonObject();
        // An args object {...} is sent as {"sdp":{...}}, matching the "ice" wrapping used for
        // candidates.
        wrapper.add("sdp", sdp);

        webRTC.setRemoteDescription(wrapper.toString());

        Utils.sendResult(replyProxy, messageId, RESULT_OK, null, null);
    }
}
