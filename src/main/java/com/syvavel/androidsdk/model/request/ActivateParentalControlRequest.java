/*
 * A Gson request body. Its fields serialize as "username" and "pcPin", are set only by the
 * constructor, and have no getters.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the parental-control enable and disable calls: the account and its PIN.
 */
public class ActivateParentalControlRequest {
    @SerializedName("username")
    String username;
    @SerializedName("pcPin")
    String pcPin;

    public ActivateParentalControlRequest(String username, String pcPin) {
        this.username = username;
        this.pcPin = pcPin;
    }
}
