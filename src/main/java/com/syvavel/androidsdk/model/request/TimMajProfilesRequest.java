/*
 * Gson body holding a list of TimProfile under profiles; the no-argument constructor leaves it
 * null until setProfiles is called, and the list is kept by reference, not copied.
 */
package com.syvavel.androidsdk.model.request;

import com.syvavel.androidsdk.model.bean.TimProfile;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimMajProfilesRequest {

    @SerializedName("profiles")
    List<TimProfile> profiles;

    public TimMajProfilesRequest() {
    }

    public TimMajProfilesRequest(List<TimProfile> profiles) {
        this.profiles = profiles;
    }

    public List<TimProfile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<TimProfile> profiles) {
        this.profiles = profiles;
    }
}
