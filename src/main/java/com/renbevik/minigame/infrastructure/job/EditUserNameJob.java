/*
 * Sends the name given at construction to the server's editUserName call, together with the
 * session parameter. The server's response is then posted on the event bus; nothing is posted if
 * the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.EditUserNameParam;
import com.renbevik.minigame.infrastructure.response.EditUserNameResponse;

public class EditUserNameJob extends NetworkBaseJob {
    private String name;

    public EditUserNameJob(String name) {
        this.name = name;
    }

    @Override
    public void onRun() throws Throwable {
        EditUserNameParam editUserNameParam = new EditUserNameParam(name, sessionParam);
        EditUserNameResponse response = serverAPI.editUserName(editUserNameParam);
        eventBus.post(response);
    }
}
