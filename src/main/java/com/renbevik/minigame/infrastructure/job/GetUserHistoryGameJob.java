/*
 * Calls the server's getUserHistoryGame with only the session parameter and posts the response on
 * the event bus. The job takes no constructor arguments, and nothing is posted if the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.GetUserHistoryGameParam;
import com.renbevik.minigame.infrastructure.response.GetUserHistoryGameResponse;

public class GetUserHistoryGameJob extends NetworkBaseJob {
    @Override
    public void onRun() throws Throwable {
        GetUserHistoryGameParam getUserHistoryGameParam = new GetUserHistoryGameParam(sessionParam);
        GetUserHistoryGameResponse response = serverAPI.getUserHistoryGame(getUserHistoryGameParam);
        eventBus.post(response);
    }
}
