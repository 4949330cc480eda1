/*
 * Sends a message to the server, built from the content and game id given at construction plus the
 * session parameter. The server's response is posted on the event bus; nothing is posted if the
 * call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.SendMessageParam;
import com.renbevik.minigame.infrastructure.response.SendMessageResponse;

public class SendMessageJob extends NetworkBaseJob {
    private String content;
    private String gameId;

    public SendMessageJob(String content, String gameId) {
        this.content = content;
        this.gameId = gameId;
    }

    @Override
    public void onRun() throws Throwable {
        SendMessageParam sendMessageParam = new SendMessageParam(content, gameId, sessionParam);
        SendMessageResponse response = serverAPI.sendMessage(sendMessageParam);
        eventBus.post(response);
    }
}
