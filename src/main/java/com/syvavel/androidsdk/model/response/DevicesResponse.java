/*
 * Gson maps the "devices" array to a list of model Device beans. The getter returns the list as
 * parsed, without copying it.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.Device;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the device list: {"devices":[...]}.
 */
public class DevicesResponse implements Serializable {
    @SerializedName("devices")
    private List<Device> devices;

    public List<Device> getDevices() {
        return devices;
    }
}
