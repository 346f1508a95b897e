/*
 * Gson maps "lists" to this package's List rows, so java.util.List must be written out in full
 * here.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A page of the catalogue (home or pages/{pageId}): its rows of tiles.
 */
public class Page implements Serializable {
    @SerializedName("lists")
    private java.util.List<List> mLists;

    public java.util.List<List> getLists() {
        return mLists;
    }
}
