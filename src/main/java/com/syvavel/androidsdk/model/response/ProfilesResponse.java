/*
 * Wraps the profile list read from the JSON key profiles, with value equality defined entirely by
 * that list.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Class representing the response of the user profiles request
 */
public class ProfilesResponse implements Serializable {

    @SerializedName("profiles")
    private List<UserProfile> mProfiles;

    public ProfilesResponse() {
        // default constructor
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up in equals
     * and hashCode.
     */
    public ProfilesResponse(List<UserProfile> profiles) {
        this.mProfiles = profiles;
    }

    public List<UserProfile> getProfiles() {
        return mProfiles;
    }

    public void setProfiles(List<UserProfile> profiles) {
        this.mProfiles = profiles;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // ProfilesResponse.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProfilesResponse that = (ProfilesResponse) obj;
        // Matches when both lists hold equal UserProfile elements in the same order, or when both
        // are null.
        return Objects.equals(mProfiles, that.mProfiles);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the list in a one-element array, giving 31 plus the list's hash, or
        // 31 for a null list.
        return Objects.hash(mProfiles);
    }
}
