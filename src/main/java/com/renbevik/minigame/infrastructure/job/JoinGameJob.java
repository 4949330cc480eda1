/*
 * Calls the server's joinGame for the game id given at construction, sending it with the session
 * parameter. The response is then posted on the event bus; nothing is posted if the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.JoinGameParam;
import com.renbevik.minigame.infrastructure.response.JoinGameResponse;

public class JoinGameJob extends NetworkBaseJob {
    private String gameId;

    public JoinGameJob(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onRun() throws Throwable {
        JoinGameParam joinGameParam = new JoinGameParam(gameId, sessionParam);
        JoinGameResponse response = serverAPI.joinGame(joinGameParam);
        eventBus.post(response);
    }
}
