/*
 * Mutable Gson body pairing a username with a pcPin value; the constructor sets both, setters can
 * replace either before serialization, and the JSON keys match the field names.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

public class CheckParentalControlRequest {

    @SerializedName("username")
    String username;
    @SerializedName("pcPin")
    String pcPin;

    public CheckParentalControlRequest(String username, String pcPin) {
        this.username = username;
        this.pcPin = pcPin;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPcPin() {
        return pcPin;
    }

    public void setPcPin(String pcPin) {
        this.pcPin = pcPin;
    }
}
