/*
 * Value object for one content descriptor made of an id and a label, both read by Gson from keys
 * of the same names. Equality, hashing and the text form are all built from those two strings.
 * Each one may be null.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents ESRB (Entertainment Software Rating Board) classification information
 */
public class EsrbDescriptor implements Serializable {

    /**
     * ESRB content descriptor identifier
     */
    @SerializedName("id")
    private String id;

    /**
     * ESRB content descriptor label
     */
    @SerializedName("label")
    private String label;

    public EsrbDescriptor() {
        // default constructor
    }

    public EsrbDescriptor(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EsrbDescriptor that = (EsrbDescriptor) o;
        // Compares each field in a null-safe way: two null ids count as equal, while a null id
        // never equals a non-null one.
        return (id != null ? id.equals(that.id) : that.id == null)
            && (label != null ? label.equals(that.label) : that.label == null);
    }

    @Override
    public int hashCode() {
        // Hashes the id times 31 plus the label, with null counting as 0; two null fields give 0,
        // matching equals.
        return (id != null ? id.hashCode() : 0) * 31 + (label != null ? label.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null fields print as the word null, so id a with no label renders as
        // EsrbDescriptor{id='a', label='null'}.
        return "EsrbDescriptor{" +
            "id='" + id + '\'' +
            ", label='" + label + '\'' +
            '}';
    }
}
