/*
 * Calls the server's leaveGame for the game id given at construction, sending it with the session
 * parameter. The response is then posted on the event bus; nothing is posted if the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.LeaveGameParam;
import com.renbevik.minigame.infrastructure.response.LeaveGameResponse;

public class LeaveGameJob extends NetworkBaseJob {
    private String gameId;

    public LeaveGameJob(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onRun() throws Throwable {
        LeaveGameParam leaveGameParam = new LeaveGameParam(gameId, sessionParam);
        LeaveGameResponse response = serverAPI.leaveGame(leaveGameParam);
        eventBus.post(response);
    }
}
