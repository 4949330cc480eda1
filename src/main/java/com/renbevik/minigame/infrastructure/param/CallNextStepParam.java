/*
 * Request body for the next-step call: the Step and GameId fields sit beside the session fields.
 * The parent constructor copies those session fields from the given SessionParam.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class CallNextStepParam extends SessionParam {

    @SerializedName( "Step" )
    private String step;

    @SerializedName( "GameId" )
    private String gameId;

    public CallNextStepParam(String step, String gameId, SessionParam sessionParam) {
        // Passing the session's baseParam on makes the base fields come from the same BaseParam
        // the session was built from.
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam );
        this.step = step;
        this.gameId = gameId;
    }

    public String getStep() {
        return step;
    }
}
