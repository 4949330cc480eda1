/*
 * Asks the server to advance a game by the given step, sending the step and game id from the
 * constructor together with the inherited session parameter, and posts the server's response on
 * the event bus.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.CallNextStepParam;
import com.renbevik.minigame.infrastructure.response.CallNextStepResponse;

public class CallNextStepJob extends NetworkBaseJob {
    private String step;
    private String gameId;

    public CallNextStepJob(String step, String gameId) {
        this.step = step;
        this.gameId = gameId;
    }

    @Override
    public void onRun() throws Throwable {
        CallNextStepParam callNextStepParam = new CallNextStepParam(step, gameId, sessionParam);
        CallNextStepResponse response = serverAPI.callNextStep(callNextStepParam);
        // Stores the request on the response before posting, so a receiver can read back which
        // step and game id the response answers.
        response.setCallNextStepParam(callNextStepParam);
        eventBus.post(response);
    }
}
