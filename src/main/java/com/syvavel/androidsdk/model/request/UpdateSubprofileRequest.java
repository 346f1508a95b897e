/*
 * Extends the body of RemoveSubprofileRequest, which takes the subprofile id and the username,
 * with "nickname" and "avatarUrl". The constructor takes the id first, before the username.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the subprofile update: which subprofile of which account, with its new nickname and avatar.
 */
public class UpdateSubprofileRequest extends RemoveSubprofileRequest {
    @SerializedName("nickname")
    String nickname;

    @SerializedName("avatarUrl")
    String avatarUrl;

    public UpdateSubprofileRequest(String subprofileId, String username, String nickname, String avatarUrl) {
        super(subprofileId, username);
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }
}
