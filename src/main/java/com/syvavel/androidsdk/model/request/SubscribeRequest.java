/*
 * Subscription request body whose JSON nests productID and purchasePin inside a subscription
 * object.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

public class SubscribeRequest {

    @SerializedName("subscription")
    Subscription subscription;

    /**
     * Builds the nested object from the two arguments, so callers never construct Subscription
     * themselves; productId is written to the JSON as productID.
     */
    public SubscribeRequest(String productId, String pinCode) {
        this.subscription = new Subscription(productId, pinCode);
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Package-private type with a private constructor, so only SubscribeRequest creates one,
     * though its setters allow later edits.
     */
    static class Subscription {

        @SerializedName("productID")
        String productID;
        @SerializedName("purchasePin")
        String purchasePin;

        private Subscription(String productId, String pinCode) {
            this.productID = productId;
            this.purchasePin = pinCode;
        }

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getPurchasePin() {
            return purchasePin;
        }

        public void setPurchasePin(String purchasePin) {
            this.purchasePin = purchasePin;
        }
    }
}
