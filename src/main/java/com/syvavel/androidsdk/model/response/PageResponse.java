/*
 * Gson wrapper around the single Page object read from the JSON key page.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.Page;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageResponse implements Serializable {

    @SerializedName("page")
    private Page page;

    public PageResponse() {
        // default constructor
    }

    public PageResponse(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    /**
     * This is the only setter for the wrapped page, and it replaces it outright.
     */
    public void setList(Page page) {
        this.page = page;
    }
}
