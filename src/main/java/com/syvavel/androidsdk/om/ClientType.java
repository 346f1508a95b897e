package com.syvavel.androidsdk.om;

/**
 * Client type and its value
 */
public enum ClientType {

    /**
     * Desktop client
     */
    DESKTOP("client-desk"),
    /**
     * Web client
     */
    WEB("client-web"),
    /**
     * Phone client
     */
    PHONE("client-phone"),
    /**
     * Tablet client
     */
    TABLET("client-tablet"),
    /**
     * TV client
     */
    TV("client-tv");

    /**
     * Differs from the enum name, e.g. DESKTOP gives "client-desk"; use getValue, not name(),
     * where this string is needed.
     */
    private String mValue;

    ClientType(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
