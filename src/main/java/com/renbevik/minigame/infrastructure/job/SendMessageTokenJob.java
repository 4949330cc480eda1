/*
 * Passes the firebaseId given at construction to the server's sendMessageToken call, together with
 * the session parameter. The server's response is then posted on the event bus; nothing is posted
 * if the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.SendMessageTokenParam;
import com.renbevik.minigame.infrastructure.response.SendMessageTokenResponse;

public class SendMessageTokenJob extends NetworkBaseJob {
    private String firebaseId;

    public SendMessageTokenJob(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    @Override
    public void onRun() throws Throwable {
        SendMessageTokenParam sendMessageTokenParam = new SendMessageTokenParam(firebaseId, sessionParam);
        SendMessageTokenResponse response = serverAPI.sendMessageToken(sendMessageTokenParam);
        eventBus.post(response);
    }
}
