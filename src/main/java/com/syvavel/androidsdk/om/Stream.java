/*
 * The Gson bean of a stream object: "id", "protocol" and "rtsp" become three read-only strings.
 * None is checked on parse, so any of them may be null when the server leaves its key out.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A started stream: its id, the protocol chosen by the server and the URL the player opens.
 */
public class Stream implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("protocol")
    private String mProtocol;
    /**
     * Filled from the "rtsp" key, which getRtsp returns unchanged.
     */
    @SerializedName("rtsp")
    private String mRtsp;

    /**
     * The stream id used in the streams/{streamId} paths and for metrics.
     */
    public String getId() {
        return mId;
    }

    /**
     * The streaming protocol, reported back in the "playing" call.
     */
    public String getProtocol() {
        return mProtocol;
    }

    /**
     * The URL of the streaming server.
     */
    public String getRtsp() {
        return mRtsp;
    }
}
