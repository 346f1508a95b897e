/*
 * Gson reads "productID", with a capital ID, into productId. The getter returns it unchanged, or
 * null if the body lacks the key.
 */
package com.syvavel.androidsdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of me/subscription: the product the account subscribes to, {"productID":...}.
 */
public class SubscriptionResponse implements Serializable {
    @SerializedName("productID")
    private String productId;

    public String getProductId() {
        return productId;
    }
}
