/*
 * Reads the "iceServers" array and, for each URL of each entry, turns turn:, turns: and stun: URLs
 * into URI strings with "//" after the scheme. TURN URIs get username:credential as user info when
 * both values are non-empty. Each result is set on the WebRTC object, so a later URL of the same
 * kind replaces an earlier one. URLs with other schemes are ignored. The reply of RESULT_OK is
 * sent after all entries are processed.
 */
package com.syvavel.gstplayer.webrtc.handlers;

import androidx.webkit.JavaScriptReplyProxy;

import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.Utils;
import com.syvavel.gstplayer.webrtc.model.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;

public class SetPeerConfigCommandHandler extends CommandHandler {

    private static final String TAG = "SetPeerConfigCommandHandler";

    public SetPeerConfigCommandHandler(WebRTC webRTC) {
        super(webRTC);
    }

    @Override
    public void handle(GStreamerSurfaceView surfaceView, JavaScriptReplyProxy replyProxy, int messageId, JsonObject args) throws Exception  {
        // If the key is missing, iceServers is null and size() throws, so the exception leaves
        // handle before any reply is sent.
        JsonArray iceServers = (JsonArray) args.get("iceServers");

        for (int i = 0; i < iceServers.size(); i++) {
            JsonObject ice = (JsonObject) iceServers.get(i);
            // Every entry must carry both "username" and "credential", STUN entries included; if
            // either key is absent, getAsString is called on null and throws.
            String username = ice.get("username").getAsString();
            String credentials = ice.get("credential").getAsString();
            JsonArray urls = ice.getAsJsonArray("urls");
            for (int j = 0; j < urls.size(); j++) {
                String url = urls.get(j).getAsString();

                Logger.d(TAG, "URL " + url);

                if (url.startsWith("turn:")) {
                    URI turnServer = new URI("turn://" + url.substring(5));
                    if (!username.equals("") && !credentials.equals("")) {
                        turnServer = new URI(turnServer.getScheme(), username + ":" + credentials, turnServer.getHost(), turnServer.getPort(), turnServer.getPath(), turnServer.getQuery(), turnServer.getFragment());
                    }
                    // Credentials are kept out of the log
                    Logger.d(TAG, "Using turn " + turnServer.getHost() + ":" + turnServer.getPort());
                    webRTC.setTurnServer(turnServer.toString());
                } else if (url.startsWith("turns:")) {
                    // Same as the turn: case, with a six-character prefix.
                    URI turnServer = new URI("turns://" + url.substring(6));
                    if (!username.equals("") && !credentials.equals("")) {
                        turnServer = new URI(turnServer.getScheme(), username + ":" + credentials, turnServer.getHost(), turnServer.getPort(), turnServer.getPath(), turnServer.getQuery(), turnServer.getFragment());
                    }
                    Logger.d(TAG, "Using turn " + turnServer.getHost() + ":" + turnServer.getPort());
                    webRTC.setTurnServer(turnServer.toString());
                } else if (url.startsWith("stun:")) {
                    // STUN URLs are only reformatted, without credentials.
                    URI stunServer = new URI("stun://" + url.substring(5));
                    Logger.d(TAG, "Using stun " + stunServer);
                    webRTC.setStunServer(stunServer.toString());
                }
            }

            // Later entries are skipped once the WebRTC object reports both servers. The check
            // runs only after every URL of the current entry, so later URLs in that entry can
            // still overwrite the earlier ones.
            if (webRTC.getStunServer() != null && webRTC.getTurnServer() != null) {
                break;
            }
        }

        Utils.sendResult(replyProxy, messageId, RESULT_OK, null, null);
    }
}
