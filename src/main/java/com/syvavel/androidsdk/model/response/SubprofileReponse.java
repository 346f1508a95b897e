/*
 * Carries the one string read from the JSON key subprofileId. That value is null when the key is
 * missing.
 */
package com.syvavel.androidsdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubprofileReponse implements Serializable {

    /**
     * The field is package-visible, so code in the same package can read and write it without the
     * accessors.
     */
    @SerializedName("subprofileId")
    String subprofileId;

    public String getSubprofileId() {
        return subprofileId;
    }

    public void setSubprofileId(String subprofileId) {
        this.subprofileId = subprofileId;
    }
}
