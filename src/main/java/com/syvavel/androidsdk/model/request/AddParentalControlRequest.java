package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the parental-control creation: the account, its new PIN and the level it guards.
 */
public class AddParentalControlRequest {
    @SerializedName("username")
    String username;
    @SerializedName("pcPin")
    String pcPin;
    @SerializedName("pinLevel")
    String pinLevel;

    public AddParentalControlRequest(String username, String pcPin, String pinLevel) {
        this.username = username;
        this.pcPin = pcPin;
        this.pinLevel = pinLevel;
    }
}
