package com.renbevik.minigame.infrastructure.param;

public class GetUserHistoryGameParam  extends  SessionParam {

    public GetUserHistoryGameParam(SessionParam supperParam) {
        // Adds no fields. A null supperParam throws NullPointerException.
        super( supperParam.getUid(),
                supperParam.getUserName(), supperParam.getPassword(),
                supperParam.baseParam);
    }
}
