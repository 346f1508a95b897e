/*
 * Gson fills lists from the "lists" array. Its elements are this package's List type, so
 * java.util.List is written out in full.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A page of the catalogue (home or pages/{pageId}): its rows of tiles.
 */
public class Page implements Serializable {
    @SerializedName("lists")
    private java.util.List<List> lists;

    public java.util.List<List> getLists() {
        return lists;
    }
}
