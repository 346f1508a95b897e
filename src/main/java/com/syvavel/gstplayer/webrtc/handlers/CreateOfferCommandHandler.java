/*
 * Registers an offer listener and an ICE-candidate listener on the WebRTC object, then starts the
 * player. The reply to this message is sent later, from the offer listener, and carries the
 * offer's "sdp" field. Each gathered candidate is pushed to the page as its own message of type
 * "__native_from_android" with key "onIceCandidate". Both listeners are set before startPlayer so
 * that they are in place when the player begins producing events.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.syvavel.gstplayer.webrtc.model.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CreateOfferCommandHandler extends CommandHandler {

    private static final String TAG = "CreateOfferCommandHandler";

    public CreateOfferCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView, JavaScriptReplyProxy replyProxy, int messageId, JsonObject args) throws Exception {
        webRTC.setOfferListener(new WebRTC.CreateOfferListener() {
            @Override
            public void created(String offer) {

                JsonObject wrapper = (JsonObject) new JsonParser().parse(offer);
                // toString on the JSON element serializes it, so a string value keeps its
                // surrounding quotes and an object is sent as JSON text.
                Utils.sendResult(replyProxy, messageId, RESULT_OK, null, wrapper.get("sdp").toString());
            }
        });

        webRTC.setIceCandidateListener(new WebRTC.IceCandidateListener() {
            @Override
            public void add(String ice) {
                JsonObject wrapper = (JsonObject) JsonParser.parseString(ice);
                Logger.d(TAG, "onIceCandidate " + ice);

                // Forward the ice candidate to the web page
                JsonObject message = new JsonObject();
                message.addProperty("type", "__native_from_android");
                message.addProperty("key",  "onIceCandidate");
                // Only the inner "ice" object is forwarded, the reverse of the "ice" wrapping that
                // AddIceCandidateCommandHandler applies to incoming candidates.
                message.add("payload", wrapper.getAsJsonObject("ice"));
                replyProxy.postMessage(message.toString());
            }
        });

        Logger.d("CreateOffer", "Start player");

        // The result is sent from the offer listener once the offer is created
        webRTC.startPlayer();
    }
}
