package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class LeaveGameParam extends SessionParam {

    @SerializedName( "GameId" )
    private String gameId;

    public LeaveGameParam(String gameId, SessionParam supperParam) {
        super( supperParam.getUid(),
                supperParam.getUserName(), supperParam.getPassword(),
                supperParam.baseParam );
        this.gameId = gameId;
    }
}
