/*
 * A Gson bean for a token pair: "accessToken" and "refreshToken" become read-only strings. Either
 * is left null if its key is missing, and nothing here checks whether they are present or expired.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An access token with the refresh token that renews it (auth/token, auth/refresh, family/token).
 */
public class Token implements Serializable {
    @SerializedName("accessToken")
    private String mAccessToken;
    @SerializedName("refreshToken")
    private String mRefreshToken;

    /**
     * The token sent as "Authorization: Bearer ...".
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * The token sent to auth/refresh when the access token has expired.
     */
    public String getRefreshToken() {
        return mRefreshToken;
    }
}
