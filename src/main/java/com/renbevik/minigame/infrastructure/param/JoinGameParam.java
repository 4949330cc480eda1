package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class JoinGameParam extends SessionParam {

    @SerializedName( "GameId" )
    private String gameId;

    public JoinGameParam(String gameId, SessionParam supperParam) {
        super( supperParam.getUid(),
                supperParam.getUserName(), supperParam.getPassword(),
                supperParam.baseParam );
        this.gameId = gameId;
    }
}
