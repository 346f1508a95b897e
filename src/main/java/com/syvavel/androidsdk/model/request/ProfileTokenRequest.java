/*
 * Gson body carrying a profileId and pin, set by the constructor and exposed through no accessors.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

public class ProfileTokenRequest {

    @SerializedName("profileId")
    String profileId;
    @SerializedName("pin")
    String pin;

    public ProfileTokenRequest(String profileId, String pin) {
        this.profileId = profileId;
        this.pin = pin;
    }
}
