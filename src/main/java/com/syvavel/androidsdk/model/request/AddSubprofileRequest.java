/*
 * A Gson request body that serializes as "username", "nickname", "avatarUrl" and "type". The
 * constructor sets all four once, and there are no getters or setters.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the subprofile creation: the account and the new subprofile's nickname, avatar and type.
 */
public class AddSubprofileRequest {
    @SerializedName("username")
    String username;
    @SerializedName("nickname")
    String nickname;
    @SerializedName("avatarUrl")
    String avatarUrl;
    @SerializedName("type")
    String type;

    public AddSubprofileRequest(String username, String nickname, String avatarUrl, String type) {
        this.username = username;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
    }
}
