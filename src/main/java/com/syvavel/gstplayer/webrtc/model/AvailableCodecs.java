/*
 * Top-level codec listing that Gson fills from a JSON object with "video" and "audio" arrays, each
 * parsed into AvaiableAVCodec entries.
 */
package com.syvavel.gstplayer.webrtc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableCodecs {
    @SerializedName("video")
    public List<AvaiableAVCodec> video;

    @SerializedName("audio")
    public List<AvaiableAVCodec> audio;
}
