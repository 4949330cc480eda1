/*
 * Calls the server's getUserLatestGame with only the session parameter and posts the response on
 * the event bus.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.GetUserLatestGameParam;
import com.renbevik.minigame.infrastructure.response.GetUserLatestGameResponse;

public class GetUserLatestGameJob extends NetworkBaseJob {
    @Override
    public void onRun() throws Throwable {
        GetUserLatestGameParam getUserLatestGameParam = new GetUserLatestGameParam(sessionParam);
        GetUserLatestGameResponse response = serverAPI.getUserLatestGame(getUserLatestGameParam);
        // Attaches this job and its parameter to the response before posting, so a receiver can
        // link the response to the request that produced it.
        response.setRequestJob(this);
        response.setRequestParam(getUserLatestGameParam);
        eventBus.post(response);
    }
}
