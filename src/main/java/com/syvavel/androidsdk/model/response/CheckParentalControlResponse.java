/*
 * Holds the boolean read from the JSON key pinValid; when the key is absent it stays false, the
 * primitive default.
 */
package com.syvavel.androidsdk.model.response;

import com.google.gson.annotations.SerializedName;

public class CheckParentalControlResponse {

    @SerializedName("pinValid")
    boolean pinValid;

    public boolean isPinValid() {
        return pinValid;
    }

    public void setPinValid(boolean pinValid) {
        this.pinValid = pinValid;
    }
}
