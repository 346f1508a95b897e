/*
 * Unwraps the "device" object of the response into the model Device bean; the getter returns the
 * parsed instance.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.Device;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the device update: {"device":{...}}.
 */
public class DeviceResponse implements Serializable {
    @SerializedName("device")
    private Device device;

    public Device getDevice() {
        return device;
    }
}
