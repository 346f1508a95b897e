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
    public void handle(GStreamerSurfaceView mSurfaceView,
                       JavaScriptReplyProxy mJSReplyProxy, int mMessageId,
                       JsonObject args) throws Exception {
        // Reports the media dimensions held by the surface view, which can differ from the view
        // size returned by the bounds command.
        JsonObject result = new JsonObject();
        result.addProperty("width", mSurfaceView.media_width);
        result.addProperty("height", mSurfaceView.media_height);

        Utils.sendResult(mJSReplyProxy, mMessageId, RESULT_OK, null, result.toString());
    }
}
