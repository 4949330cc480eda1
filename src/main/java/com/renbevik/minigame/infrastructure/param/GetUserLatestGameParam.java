package com.renbevik.minigame.infrastructure.param;

public class   GetUserLatestGameParam extends SessionParam {

    public GetUserLatestGameParam(SessionParam supperParam) {
        // Adds no fields. A null supperParam throws NullPointerException.
        super( supperParam.getUid(),
                supperParam.getUserName(), supperParam.getPassword(),
                supperParam.baseParam);
    }
}
