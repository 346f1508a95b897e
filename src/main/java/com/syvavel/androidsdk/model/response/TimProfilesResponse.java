/*
 * Wraps the TimUserProfile list from the JSON key profiles, and compares and hashes instances by
 * that list alone.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.TimUserProfile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Class representing the response of the user profiles request
 */
public class TimProfilesResponse implements Serializable {

    @SerializedName("profiles")
    private List<TimUserProfile> mProfiles;

    public TimProfilesResponse() {
        // default constructor
    }

    /**
     * Keeps a reference to the passed list without copying it, so callers that mutate the list
     * also change equality and hash results.
     */
    public TimProfilesResponse(List<TimUserProfile> profiles) {
        this.mProfiles = profiles;
    }

    public List<TimUserProfile> getProfiles() {
        return mProfiles;
    }

    public void setProfiles(List<TimUserProfile> profiles) {
        this.mProfiles = profiles;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing runtime classes means a subclass instance is never equal to this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TimProfilesResponse that = (TimProfilesResponse) obj;
        // Equal when both lists are null, or hold equal TimUserProfile elements in the same order.
        return Objects.equals(mProfiles, that.mProfiles);
    }

    @Override
    public int hashCode() {
        // The result is 31 plus the list's hash code, or 31 when the list is null, keeping it
        // consistent with equals.
        return Objects.hash(mProfiles);
    }
}
