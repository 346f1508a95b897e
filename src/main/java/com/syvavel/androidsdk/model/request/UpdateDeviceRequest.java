/*
 * A Gson request body with a single "name" field set by the constructor.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the device update: the device's new name.
 */
public class UpdateDeviceRequest {
    @SerializedName("name")
    String name;

    public UpdateDeviceRequest(String name) {
        this.name = name;
    }
}
