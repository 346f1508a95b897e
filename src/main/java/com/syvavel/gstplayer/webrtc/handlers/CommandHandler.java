/*
 * Base for handlers that each take one page message, with its messageId and JSON args, and answer
 * through the reply proxy. Every subclass shares the WebRTC object given at construction.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.google.gson.JsonObject;

public abstract class CommandHandler {
    /**
     * Status codes passed to Utils.sendResult: 0 for success, 1 for failure.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_KO = 1;

    protected WebRTC webRTC;

    protected CommandHandler(WebRTC webRTC) {
        this.webRTC = webRTC;
    }

    public abstract void handle(GStreamerSurfaceView surfaceView, JavaScriptReplyProxy replyProxy, int messageId, JsonObject args) throws Exception;

}
