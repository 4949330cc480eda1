/*
 * Fetches a user profile from the server for the uId given at construction, sending it with the
 * session parameter. The server's response is then posted on the event bus; nothing is posted if
 * the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.GetUserProfileParam;
import com.renbevik.minigame.infrastructure.response.GetUserProfileResponse;

public class GetUserProfileJob extends NetworkBaseJob {
    private String uId;

    public GetUserProfileJob(String uId) {
        this.uId = uId;
    }

    @Override
    public void onRun() throws Throwable {
        GetUserProfileParam getUserProfileParam = new GetUserProfileParam(uId, sessionParam);
        GetUserProfileResponse response = serverAPI.getUserProfile(getUserProfileParam);
        eventBus.post(response);
    }
}
