/*
 * Request body for one chat line: the Content text and the GameId of the game it belongs to. Both
 * are serialized beside the session fields copied from the given SessionParam.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class SendMessageParam extends SessionParam {

    @SerializedName( "Content" )
    private String content;

    @SerializedName( "GameId" )
    private String gameId;

    public SendMessageParam(String content, String gameId, SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam );
        this.content = content;
        this.gameId = gameId;
    }
}
