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
    public void handle(GStreamerSurfaceView mSurfaceView,
                       JavaScriptReplyProxy mJSReplyProxy, int mMessageId,
                       JsonObject args) throws Exception {
        // Android view coordinates: x and y are relative to the parent view, not the screen, and
        // all four values are 0 before layout.
        JsonObject result = new JsonObject();
        result.addProperty("x", mSurfaceView.getLeft());
        result.addProperty("y", mSurfaceView.getTop());
        result.addProperty("width", mSurfaceView.getWidth());
        result.addProperty("height", mSurfaceView.getHeight());

        Utils.sendResult(mJSReplyProxy, mMessageId, RESULT_OK, null, result.toString());
    }
}
