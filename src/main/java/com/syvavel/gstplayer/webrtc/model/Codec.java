/*
 * Single codec entry read by Gson from the JSON keys "id" and "name".
 */
package com.syvavel.gstplayer.webrtc.model;

import com.google.gson.annotations.SerializedName;

public class Codec {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;
}
