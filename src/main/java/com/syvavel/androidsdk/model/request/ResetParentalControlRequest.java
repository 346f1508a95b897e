/*
 * A Gson request body carrying only "username", set by the constructor, with no getter.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the parental-control reset: the account whose PIN is cleared.
 */
public class ResetParentalControlRequest {
    @SerializedName("username")
    String username;

    public ResetParentalControlRequest(String username) {
        this.username = username;
    }
}
