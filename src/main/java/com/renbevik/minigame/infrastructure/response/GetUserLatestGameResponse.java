/*
 * Reply carrying a single GameInfo plus the inherited header fields, with the same unannotated
 * request job and request parameter references as GetGameInfoResponse.
 */
package com.renbevik.minigame.infrastructure.response;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.BaseParam;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;

public class GetUserLatestGameResponse extends QueryResponse {

    /**
     * Null when the JSON has no GameInfo key, for example when the reply carries only the header
     * fields.
     */
    @SerializedName("GameInfo")
    private GameInfo gameInfo;

    private NetworkBaseJob requestJob;

    /**
     * Set through setRequestParam; Gson fills it only from a key that matches its naming policy.
     */
    private BaseParam requestParam;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public NetworkBaseJob getRequestJob() {
        return requestJob;
    }

    public void setRequestJob(NetworkBaseJob requestJob) {
        this.requestJob = requestJob;
    }

    public BaseParam getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(BaseParam requestParam) {
        this.requestParam = requestParam;
    }
}
