/*
 * Gson puts the "parentalControl" object into a TimParentalControl bean. The wrapper only unwraps
 * that key, and the getter returns the parsed instance.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.TimParentalControl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the parental-control read and reset: {"parentalControl":{...}}.
 */
public class ParentalControlResponse implements Serializable {
    @SerializedName("parentalControl")
    private TimParentalControl parentalControl;

    public TimParentalControl getParentalControl() {
        return parentalControl;
    }
}
