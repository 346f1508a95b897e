package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the subprofile update: which subprofile of which account, with its new nickname and avatar.
 */
public class UpdateSubprofileRequest {
    @SerializedName("subprofileId")
    String subprofileId;
    @SerializedName("username")
    String username;
    @SerializedName("nickname")
    String nickname;
    @SerializedName("avatarUrl")
    String avatarUrl;

    public UpdateSubprofileRequest(String subprofileId, String username, String nickname, String avatarUrl) {
        this.subprofileId = subprofileId;
        this.username = username;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }
}
