/*
 * Data holder for one media type's entry in a codec listing, filled by Gson from the JSON keys
 * "type" and "codecs".
 */
package com.syvavel.gstplayer.webrtc.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvaiableAVCodec {
    @SerializedName("type")
    public String type;

    @SerializedName("codecs")
    public List<Codec> codecs;
}
