/*
 * Request body for the latest game, built from the session's uid, user name, password and
 * BaseParam, with nothing else.
 */
package com.renbevik.minigame.infrastructure.param;

public class   GetUserLatestGameParam extends SessionParam {

    public GetUserLatestGameParam(SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam);
    }
}
