/*
 * Calls the server's sendNotificationID with only the session parameter and posts the response on
 * the event bus. The job takes no constructor arguments, and nothing is posted if the call throws.
 */
package com.renbevik.minigame.infrastructure.job;

import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.SendNotificationIDParam;
import com.renbevik.minigame.infrastructure.response.SendNotificationIDResponse;

public class SendNotificationIDJob extends NetworkBaseJob {
    @Override
    public void onRun() throws Throwable {
        SendNotificationIDParam sendNotificationIDParam = new SendNotificationIDParam(sessionParam);
        SendNotificationIDResponse response = serverAPI.sendNotificationID(sendNotificationIDParam);
        eventBus.post(response);
    }
}
