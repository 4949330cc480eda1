/*
 * Request body for a rematch of a game: a GameId field on top of the session fields, which are
 * copied from the given SessionParam.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class RematchGameParam extends SessionParam {

    @SerializedName( "GameId" )
    private String gameId;

    public RematchGameParam(String gameId, SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam );
        this.gameId = gameId;
    }
}
