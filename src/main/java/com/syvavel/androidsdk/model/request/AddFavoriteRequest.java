/*
 * Gson body holding one gameId. The constructor is private, so outside code gets instances only
 * through Builder.build, which passes the builder's current id, or null if setGameId was never
 * called.
 */
package com.syvavel.androidsdk.model.request;

import com.google.gson.annotations.SerializedName;

public class AddFavoriteRequest {

    @SerializedName("gameId")
    String gameId;

    private AddFavoriteRequest(String gameId) {
        this.gameId = gameId;
    }

    public static class Builder {

        private String mGameId;

        public Builder() {
        }

        public String getGameId() {
            return mGameId;
        }

        public AddFavoriteRequest.Builder setGameId(String gameId) {
            this.mGameId = gameId;
            return this;
        }

        public AddFavoriteRequest build() {
            return new AddFavoriteRequest(mGameId);
        }
    }
}
