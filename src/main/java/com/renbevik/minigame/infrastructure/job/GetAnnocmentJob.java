/*
 * Calls the server's getAnnocment with only the session parameter and posts the response on the
 * event bus. An exception from the call ends the job before anything is posted.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.GetAnnocmentParam;
import com.renbevik.minigame.infrastructure.response.GetAnnocmentResponse;

public class GetAnnocmentJob extends NetworkBaseJob {
    @Override
    public void onRun() throws Throwable {
        GetAnnocmentParam getAnnocmentParam = new GetAnnocmentParam(sessionParam);
        GetAnnocmentResponse response = serverAPI.getAnnocment(getAnnocmentParam);
        eventBus.post(response);
    }
}
