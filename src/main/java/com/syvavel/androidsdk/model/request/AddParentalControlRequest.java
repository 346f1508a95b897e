/*
 * Adds "pinLevel" to the body of CheckParentalControlRequest, whose constructor takes the username
 * and PIN; Gson also serializes the inherited fields.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the parental-control creation: the account, its new PIN and the level it guards.
 */
public class AddParentalControlRequest extends CheckParentalControlRequest {
    @SerializedName("pinLevel")
    String pinLevel;

    public AddParentalControlRequest(String username, String pcPin, String pinLevel) {
        super(username, pcPin);
        this.pinLevel = pinLevel;
    }
}
