/*
 * Calls the server's finishGame for the game id given at construction, sending that id with the
 * session parameter. The response is then posted on the event bus; nothing is posted if the call
 * throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.FinishGameParam;
import com.renbevik.minigame.infrastructure.response.FinishGameResponse;

public class FinishGameJob extends NetworkBaseJob {
    private String gameId;

    public FinishGameJob(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onRun() throws Throwable {
        FinishGameParam finishGameParam = new FinishGameParam(gameId, sessionParam);
        FinishGameResponse response = serverAPI.finishGame(finishGameParam);
        eventBus.post(response);
    }
}
