/*
 * A Gson bean that keeps only the profile's "id"; Gson drops any other keys of the profile JSON on
 * parse.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile of the family, as family lists it; its id asks family/token for the profile's token.
 */
public class UserProfile implements Serializable {
    @SerializedName("id")
    private String mId;

    /**
     * The profile id to send in a ProfileTokenRequest.
     */
    public String getId() {
        return mId;
    }
}
