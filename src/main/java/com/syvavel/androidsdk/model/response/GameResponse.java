/*
 * A wrapper that Gson fills from the "game" key with the model package's Game bean; it has only a
 * getter.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.Game;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of games/{gameId}: {"game":{...}}.
 */
public class GameResponse implements Serializable {
    @SerializedName("game")
    private Game game;

    public Game getGame() {
        return game;
    }
}
