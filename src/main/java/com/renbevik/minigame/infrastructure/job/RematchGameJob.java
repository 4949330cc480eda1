/*
 * Calls the server's rematchGame for the game id given at construction, sending it with the
 * session parameter. The server's response is then posted on the event bus; nothing is posted if
 * the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.RematchGameParam;
import com.renbevik.minigame.infrastructure.response.RematchGameResponse;

public class RematchGameJob extends NetworkBaseJob {
    private String gameId;

    public RematchGameJob(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onRun() throws Throwable {
        RematchGameParam rematchGameParam = new RematchGameParam(gameId, sessionParam);
        RematchGameResponse response = serverAPI.rematchGame(rematchGameParam);
        eventBus.post(response);
    }
}
