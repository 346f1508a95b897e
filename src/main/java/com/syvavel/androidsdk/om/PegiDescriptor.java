/*
 * Maps an id and a label from JSON and gives them value equality, so two descriptors with the same
 * pair count as equal in lists and hash sets.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Id and label pair. Game uses it for both PEGI descriptors and the syvavelDescriptors list.
 */
public class PegiDescriptor implements Serializable
{
    @SerializedName("id")
    private
    String mId;
    @SerializedName("label")
    private
    String mLabel;

    public PegiDescriptor()
    {

    }
    public PegiDescriptor(String id, String label) {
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

    /**
     * Both fields are compared null-safely: two nulls match, while a null and a value do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PegiDescriptor that = (PegiDescriptor) o;

        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        return mLabel != null ? mLabel.equals(that.mLabel) : that.mLabel == null;
    }

    /**
     * Combines as 31 times the id hash plus the label hash, with null giving 0, so id "b" (98)
     * with a null label hashes to 3038.
     */
    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mLabel != null ? mLabel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PegiDescriptor{" +
                "id='" + mId + '\'' +
                ", label='" + mLabel + '\'' +
                '}';
    }
}
