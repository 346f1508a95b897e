/*
 * Holds an id and a label that Gson maps from the "id" and "label" keys, and Game keeps a list of
 * these as its main adjectives. equals and hashCode both use the two fields and treat null as a
 * value of its own.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MainAdjectives implements Serializable
{
    @SerializedName("id")
    private
    String mId;
    @SerializedName("label")private String mLabel;

    public MainAdjectives()
    {

    }
    public MainAdjectives(String id, String label) {
        mId = id;
        mLabel = label;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MainAdjectives adjectives = (MainAdjectives) o;

        // A null id matches only a null id; otherwise String.equals decides.
        if (mId != null ? !mId.equals(adjectives.mId) : adjectives.mId != null) return false;
        return mLabel != null ? mLabel.equals(adjectives.mLabel) : adjectives.mLabel == null;
    }

    @Override
    public int hashCode()
    {
        // Null counts as 0, so id null and label null hash to 0. With id "a" (hash 97) and a null
        // label, the result is 31 × 97 = 3007.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mLabel != null ? mLabel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "MainAdjectives{" +
                "id='" + mId + '\'' +
                ", label='" + mLabel + '\'' +
                '}';
    }
}
