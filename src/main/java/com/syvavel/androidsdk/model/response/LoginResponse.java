/*
 * Value object for a login result: a user identifier, two Token objects, and device-registration
 * data. Gson fills each field from the JSON key of the same name. Each field is exposed through an
 * unchecked getter and setter pair, so a key the server omits leaves its field at null, false or
 * 0. Java serialization of an instance with non-null tokens needs Token to be Serializable as
 * well.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.om.Token;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class representing the response of the login request
 */
public class LoginResponse implements Serializable {

    /**
     * Represents the unique identifier for the user
     */
    @SerializedName("userUuid")
    private String userUuid;

    /**
     * User token
     */
    @SerializedName("userToken")
    private Token userToken;

    /**
     * Family token
     */
    @SerializedName("familyToken")
    private Token familyToken;

    /**
     * Flag telling whether the device already exists
     */
    @SerializedName("deviceExist")
    private boolean deviceExist;

    /**
     * Number of devices left
     */
    @SerializedName("devicesLeft")
    private int devicesLeft;

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public Token getUserToken() {
        return userToken;
    }

    public void setUserToken(Token userToken) {
        this.userToken = userToken;
    }

    public Token getFamilyToken() {
        return familyToken;
    }

    public void setFamilyToken(Token familyToken) {
        this.familyToken = familyToken;
    }

    public boolean isDeviceExist() {
        return deviceExist;
    }

    public void setDeviceExist(boolean deviceExist) {
        this.deviceExist = deviceExist;
    }

    /**
     * A missing devicesLeft key and an explicit 0 both come back as 0, so this class cannot tell
     * them apart.
     */
    public int getDevicesLeft() {
        return devicesLeft;
    }

    public void setDevicesLeft(int devicesLeft) {
        this.devicesLeft = devicesLeft;
    }
}
