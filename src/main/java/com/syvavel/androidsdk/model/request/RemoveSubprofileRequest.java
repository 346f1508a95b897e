/*
 * Mutable Gson body naming a subprofileId and a username, both set by the constructor and
 * replaceable through setters; Gson writes them under keys that match the field names.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

public class RemoveSubprofileRequest {

    @SerializedName("subprofileId")
    String subprofileId;
    @SerializedName("username")
    String username;

    public RemoveSubprofileRequest(String subprofileId, String username) {
        this.subprofileId = subprofileId;
        this.username = username;
    }

    public String getSubprofileId() {
        return subprofileId;
    }

    public void setSubprofileId(String subprofileId) {
        this.subprofileId = subprofileId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
