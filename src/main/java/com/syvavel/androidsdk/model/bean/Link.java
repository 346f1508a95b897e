/*
 * A Gson-mapped bean holding the URL read from the "url" key; it has no setter.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a link tile leads.
 */
public class Link implements Serializable {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
