/*
 * Holds the TimOffer list from the JSON key offers; the list is null when the key is missing, and
 * the accessors neither copy nor check it.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.TimOffer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimOffersResponse implements Serializable {

    @SerializedName("offers")
    private List<TimOffer> offers;

    public List<TimOffer> getOffers() {
        return offers;
    }

    public void setOffers(List<TimOffer> offers) {
        this.offers = offers;
    }
}
