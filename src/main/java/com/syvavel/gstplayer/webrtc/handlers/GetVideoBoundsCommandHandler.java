/*
 * Replies with the surface view's layout position and size as the JSON object {x, y, width,
 * height}.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.google.gson.JsonObject;

public class GetVideoBoundsCommandHandler extends CommandHandler {

    public GetVideoBoundsCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView,
                       JavaScriptReplyProxy replyProxy, int messageId,
                       JsonObject args) throws Exception {
        JsonObject result = new JsonObject();
        // getLeft and getTop are relative to the view's parent, in pixels. For example, a view
        // placed at left 0 and top 120 with a size of 1080x608 yields
        // {"x":0,"y":120,"width":1080,"height":608}.
        result.addProperty("x", surfaceView.getLeft());
        result.addProperty("y", surfaceView.getTop());
        result.addProperty("width", surfaceView.getWidth());
        result.addProperty("height", surfaceView.getHeight());

        Utils.sendResult(replyProxy, messageId, RESULT_OK, null, result.toString());
    }
}
