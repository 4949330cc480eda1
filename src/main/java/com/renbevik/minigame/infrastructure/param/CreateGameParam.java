/*
 * Request body for creating a game: the given session's uid, user name, password and BaseParam,
 * with no fields of its own.
 */
package com.renbevik.minigame.infrastructure.param;

public class    CreateGameParam     extends     SessionParam {

    public      CreateGameParam(SessionParam sessionParam) {
            super( sessionParam.getUid(),
                    sessionParam.getUserName(), sessionParam.getPassword(),
                    sessionParam.baseParam );
        }
}
