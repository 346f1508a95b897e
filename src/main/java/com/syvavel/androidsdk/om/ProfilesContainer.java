/*
 * Wraps the list of user profiles found under the JSON key "profiles", so Gson can read an object
 * holding that list. equals and hashCode delegate to the list, making two containers equal when
 * their lists hold equal profiles in the same order. The no-argument constructor leaves the list
 * null, and getProfiles then returns that null.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ProfilesContainer implements Serializable
{
    @SerializedName("profiles")private java.util.List<UserProfile> mProfiles;



    public ProfilesContainer()
    {

    }

    public ProfilesContainer(java.util.List<UserProfile> profiles) {
        mProfiles = profiles;
    }

    public java.util.List<UserProfile> getProfiles() {
        return mProfiles;
    }

    public void setProfiles(java.util.List<UserProfile> profiles) {
        mProfiles = profiles;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfilesContainer that = (ProfilesContainer) o;
        return Objects.equals(mProfiles, that.mProfiles);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mProfiles);
    }

    @Override
    public String toString() {
        return "ProfilesContainer{" +
                "mProfiles=" + mProfiles +
                '}';
    }
}
