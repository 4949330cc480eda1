/*
 * Creates an account on the server from a picture URL, picture id, Facebook id and name. These are
 * sent with the inherited session parameter in one request, and the server's response is posted on
 * the event bus.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.CreateAccountParam;
import com.renbevik.minigame.infrastructure.response.CreateAccountResponse;

public class CreateAccountJob extends NetworkBaseJob {
    private String picURL;
    private String picId;
    private String fBId;
    private String name;

    public CreateAccountJob(String picURL, String picId, String fBId, String name) {
        this.picURL = picURL;
        this.picId = picId;
        this.fBId = fBId;
        this.name = name;
    }

    @Override
    public void onRun() throws Throwable {
        CreateAccountParam createAccountParam = new CreateAccountParam(picURL, picId, fBId, name, sessionParam);
        // The call runs synchronously. If it throws, onRun exits before the post, so no response
        // event is sent.
        CreateAccountResponse response = serverAPI.createAccount(createAccountParam);
        eventBus.post(response);
    }
}
