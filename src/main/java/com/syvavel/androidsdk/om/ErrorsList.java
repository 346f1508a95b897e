/*
 * The Gson model of an error body: the top-level "errors" array becomes a list of the nested Error
 * class, and each Error keeps only its "code" string.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An API error body: {"errors":[{"code":"access_token_expired"}, ...]}.
 */
public class ErrorsList implements Serializable {
    /**
     * Null when the body has no "errors" key, so callers must check before iterating.
     */
    @SerializedName("errors")
    private java.util.List<Error> mErrors;

    /**
     * One error of the body.
     */
    public static class Error implements Serializable {
        @SerializedName("code")
        private String mCode;

        /**
         * The machine-readable code, e.g. "access_token_expired".
         */
        public String getCode() {
            return mCode;
        }
    }

    /**
     * The errors in the order the server gives them.
     */
    public java.util.List<Error> getErrors() {
        return mErrors;
    }
}
