/*
 * A Gson bean for a thumbnail with "id", "url" and "urlMini". It is set from JSON or by the
 * three-argument constructor and has no getters.
 */
package com.syvavel.androidsdk.om.media;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The picture that stands for a virtual controller.
 */
public class Thumbnail implements Serializable {
    @SerializedName("id")
    private String mId;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("urlMini")
    private String mUrlMini;

    /**
     * A no-argument constructor that builds an empty instance; Gson can also use it when parsing.
     */
    public Thumbnail() {
    }

    /**
     * @param id      the thumbnail id
     * @param url     the full-size picture URL
     * @param urlMini the small picture URL
     */
    public Thumbnail(String id, String url, String urlMini) {
        mId = id;
        mUrl = url;
        mUrlMini = urlMini;
    }
}
