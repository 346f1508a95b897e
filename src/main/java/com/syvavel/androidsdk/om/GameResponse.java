/*
 * Gson fills mGame from the "game" key with this package's Game type, which the getter returns.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of games/{gameId}: {"game":{...}}.
 */
public class GameResponse implements Serializable {
    @SerializedName("game")
    private Game mGame;

    public Game getGame() {
        return mGame;
    }
}
