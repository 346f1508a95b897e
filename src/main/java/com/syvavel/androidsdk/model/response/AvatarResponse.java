/*
 * Gson fills avatars from the "avatars" array of URL strings. The getter returns that same list,
 * or null if the key is absent.
 */
package com.syvavel.androidsdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the avatar list: {"avatars":["url", ...]}.
 */
public class AvatarResponse implements Serializable {
    @SerializedName("avatars")
    private List<String> avatars;

    public List<String> getAvatars() {
        return avatars;
    }
}
