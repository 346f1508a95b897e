package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the parental-control update: the account, its PIN and the level it guards.
 */
public class UpdateParentalControlRequest {
    @SerializedName("username")
    String username;
    @SerializedName("pcPin")
    String pcPin;
    @SerializedName("pinLevel")
    String pinLevel;

    public UpdateParentalControlRequest(String username, String pcPin, String pinLevel) {
        this.username = username;
        this.pcPin = pcPin;
        this.pinLevel = pinLevel;
    }
}
