/*
 * Wraps each ICE candidate from the page under an "ice" key, passes the JSON text to the WebRTC
 * object, and acknowledges with RESULT_OK. On the first call only, it installs a one-shot
 * frame-render listener that runs the ready callback, and it hands over the resize listener. The
 * resize listener must therefore be set before the first candidate arrives. The ready callback is
 * read only when the first frame renders.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.syvavel.gstplayer.webrtc.model.Logger;
import com.google.gson.JsonObject;

public class AddIceCandidateCommandHandler extends CommandHandler {
    private static final String TAG = "AddIceCandidateCommandHandler";

    private Runnable mOnReadyListener;
    private WebRTC.FrameResizeListener mResizeListener;
    /**
     * Stays true until the first candidate is handled, so the render and resize listeners are
     * registered once per handler instance.
     */
    boolean mFrameRender = true;

    public void setOnReadyListener(Runnable onReadyListener) {
        this.mOnReadyListener = onReadyListener;
    }

    public void setResizeListener(WebRTC.FrameResizeListener resizeListener) {
        this.mResizeListener = resizeListener;
    }

    public AddIceCandidateCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView, JavaScriptReplyProxy replyProxy, int messageId, JsonObject iceCandidate) throws Exception {

        JsonObject wrapper = new JsonObject();
        wrapper.add("ice", iceCandidate);

        webRTC.addIceCandidate(wrapper.toString());
        if (mFrameRender) {
            mFrameRender = false;
            webRTC.setFrameRenderListener(new WebRTC.FrameRenderListener() {
                @Override
                public void onFrameRender() {
                    Logger.e(TAG, "onFrameRender");
                    // Unregisters this listener so that later frames do not run the ready callback
                    // again.
                    webRTC.setFrameRenderListener(null);
                    if (mOnReadyListener != null) {
                        mOnReadyListener.run();
                    }
                }
            });

            webRTC.setFrameResizeListener(mResizeListener);
        }

        Utils.sendResult(replyProxy, messageId, RESULT_OK, null, null);
    }
}
