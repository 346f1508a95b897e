/*
 * Gson reads the JSON key "productID" into productId; the bean has a getter but no setter.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An operator offer; its product id is what SubscribeRequest subscribes to.
 */
public class TimOffer implements Serializable {
    @SerializedName("productID")
    private String productId;

    public String getProductId() {
        return productId;
    }
}
