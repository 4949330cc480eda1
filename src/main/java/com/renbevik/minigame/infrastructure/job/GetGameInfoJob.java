/*
 * Fetches game information from the server for the game id given at construction, sending it with
 * the session parameter, and posts the response on the event bus.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.GetGameInfoParam;
import com.renbevik.minigame.infrastructure.response.GetGameInfoResponse;

public class GetGameInfoJob extends NetworkBaseJob {
    private String gameId;

    public GetGameInfoJob(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onRun() throws Throwable {
        GetGameInfoParam getGameInfoParam = new GetGameInfoParam(gameId, sessionParam);
        GetGameInfoResponse response = serverAPI.getGameInfo(getGameInfoParam);
        // Attaches this job and its parameter to the response, so a receiver can tell which
        // request and game id the response belongs to.
        response.setRequestJob(this);
        response.setRequestParam(getGameInfoParam);
        eventBus.post(response);
    }
}
