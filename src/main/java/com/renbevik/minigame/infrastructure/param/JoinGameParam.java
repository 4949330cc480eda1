/*
 * Request body for joining a game: a GameId field on top of the session fields, which are copied
 * from the given SessionParam.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class JoinGameParam extends SessionParam {

    @SerializedName( "GameId" )
    private String gameId;

    public JoinGameParam(String gameId, SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam );
        this.gameId = gameId;
    }
}
