/*
 * Answer to game creation. Beyond the common query fields it carries the created game as GameInfo.
 */
package com.renbevik.minigame.infrastructure.response;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;

public class CreateGameResponse extends QueryResponse {

    @SerializedName("GameInfo")
    private GameInfo gameInfo;

    public GameInfo getGameInfo() {
        return gameInfo;
    }
}
