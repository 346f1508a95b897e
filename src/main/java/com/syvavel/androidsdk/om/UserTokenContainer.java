/*
 * A Gson wrapper that unwraps the "userToken" object into a Token bean. getUserToken returns it as
 * parsed, or null if the key is missing.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of family/token: the token of the chosen profile, {"userToken":{...}}.
 */
public class UserTokenContainer implements Serializable {
    @SerializedName("userToken")
    private Token mUserToken;

    /**
     * The profile's access and refresh tokens.
     */
    public Token getUserToken() {
        return mUserToken;
    }
}
