/*
 * Holds the TimProfile list read from the JSON key subprofileList.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.TimProfile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubprofilesReponse implements Serializable {

    @SerializedName("subprofileList")
    List<TimProfile> subprofileList;

    /**
     * Returns the stored list itself, which is null when the key was absent, so callers check
     * before iterating.
     */
    public List<TimProfile> getSubprofileList() {
        return subprofileList;
    }

    public void setSubprofileList(List<TimProfile> subprofileList) {
        this.subprofileList = subprofileList;
    }
}
