/*
 * Gson fills email from the "email" key; there is only a getter, so the value stays as parsed.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of me: the signed-in account.
 */
public class UserInfos implements Serializable {
    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }
}
