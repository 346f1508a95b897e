/*
 * Query levels that Gson writes and reads as the lowercase names base, small and full.
 */
package com.syvavel.androidsdk.model.enums;

import com.google.gson.annotations.SerializedName;

public enum GameQueryMode {

    @SerializedName("base")
    BASE,
    @SerializedName("small")
    SMALL,
    @SerializedName("full")
    FULL
}
