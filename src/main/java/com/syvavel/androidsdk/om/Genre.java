/*
 * A Gson bean that reads a genre's "title" into mTitle; there is only a getter, so the title stays
 * as parsed.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A game genre; Game joins the titles for display and matches them in containsGenre.
 */
public class Genre implements Serializable {
    @SerializedName("title")
    private String mTitle;

    /**
     * The genre's display title, e.g. "Action".
     */
    public String getTitle() {
        return mTitle;
    }
}
