/*
 * Serializable device record with id, product, audid, name and kind, each bound to a JSON key
 * through SerializedName and exposed by plain getters and setters.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Device implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("product")
    private String product;

    @SerializedName("audid")
    private String audid;

    @SerializedName("name")
    private String name;

    @SerializedName("kind")
    private DeviceKind kind;

    public String getId() {
        return id;
    }

    public void setId(String deviceId) {
        this.id = deviceId;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getAudid() {
        return audid;
    }

    public void setAudid(String audid) {
        this.audid = audid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceKind getKind() {
        return kind;
    }

    public void setKind(DeviceKind kind) {
        this.kind = kind;
    }

    /**
     * Gson reads and writes these constants as the lowercase strings in the annotations, so JSON
     * "tv" maps to TV rather than requiring "TV".
     */
    public enum DeviceKind {
        @SerializedName("computer")
        COMPUTER,
        @SerializedName("tv")
        TV,
        @SerializedName("phone")
        PHONE,
    }
}
