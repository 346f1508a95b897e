/*
 * One static helper turns a command's outcome into a JSON string and posts it through the reply
 * proxy; nothing is kept between calls.
 */
package com.syvavel.gstplayer.webrtc;

import androidx.webkit.JavaScriptReplyProxy;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Replies to the web page's commands.
 */
public class Utils {

    /**
     * Posts the answer to the page's message msgId, shaped like the page's other native messages:
     * {"type": "__native_from_android", "key": "onResult", "msgId", "result" (RESULT_OK or
     * RESULT_KO), "error" when given, "payload": the parsed dataJson when given}.
     */
    public static void sendResult(JavaScriptReplyProxy proxy, int msgId, int result, String error, String dataJson) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "__native_from_android");
        message.addProperty("key", "onResult");
        message.addProperty("msgId", msgId);
        message.addProperty("result", result);
        if (error != null) {
            message.addProperty("error", error);
        }
        if (dataJson != null) {
            // dataJson must be valid JSON, because parseString throws on malformed text before
            // anything is posted, and the page then gets no reply.
            message.add("payload", JsonParser.parseString(dataJson));
        }
        // The message goes out as one compact JSON string.
        proxy.postMessage(message.toString());
    }
}
