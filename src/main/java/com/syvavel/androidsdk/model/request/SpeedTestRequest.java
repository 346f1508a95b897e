/*
 * Gson body holding a list under speedtests; the elements are typed only as Object, so Gson
 * serializes each by its runtime class.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpeedTestRequest {

    @SerializedName("speedtests")
    List<Object> speedtests;

    public SpeedTestRequest(List<Object> speedtests) {
        this.speedtests = speedtests;
    }
}
