/*
 * Calls the server's createGame with only the session parameter and posts the response on the
 * event bus. The job takes no constructor arguments, so every instance sends the same kind of
 * request.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.CreateGameParam;
import com.renbevik.minigame.infrastructure.response.CreateGameResponse;

public class CreateGameJob extends NetworkBaseJob {
    @Override
    public void onRun() throws Throwable {
        CreateGameParam createGameParam = new CreateGameParam(sessionParam);
        CreateGameResponse response = serverAPI.createGame(createGameParam);
        eventBus.post(response);
    }
}
