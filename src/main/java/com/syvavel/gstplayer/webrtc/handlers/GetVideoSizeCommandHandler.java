/*
 * Replies with the surface view's media_width and media_height fields as the JSON object {width,
 * height}. GetVideoBoundsCommandHandler, by contrast, reports the view's layout size.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.google.gson.JsonObject;

public class GetVideoSizeCommandHandler extends CommandHandler {

    public GetVideoSizeCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView,
                       JavaScriptReplyProxy replyProxy, int messageId,
                       JsonObject args) throws Exception {
        JsonObject result = new JsonObject();
        // The fields are sent as they are at the time of the call, with no check for zero or unset
        // values.
        result.addProperty("width", surfaceView.media_width);
        result.addProperty("height", surfaceView.media_height);

        Utils.sendResult(replyProxy, messageId, RESULT_OK, null, result.toString());
    }
}
