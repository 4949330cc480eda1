/*
 * Request body for registering the notification id. The id itself travels in BaseParam, so this
 * class adds no fields beyond the session ones.
 */
package com.renbevik.minigame.infrastructure.param;

public class SendNotificationIDParam        extends  SessionParam {

    public SendNotificationIDParam(SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam);
    }
}
