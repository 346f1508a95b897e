/*
 * Enumerates client kinds, each holding a fixed string tag that getValue returns for use where a
 * plain string is needed.
 */
package com.syvavel.androidsdk.model.enums;

public enum ClientType {

    DESKTOP("client-desk"),
    WEB("client-web"),
    PHONE("client-phone"),
    TABLET("client-tablet"),
    TV("client-tv");

    private String mValue;

    ClientType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
