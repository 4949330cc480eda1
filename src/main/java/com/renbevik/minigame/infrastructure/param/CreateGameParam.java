package com.renbevik.minigame.infrastructure.param;

public class    CreateGameParam     extends     SessionParam {

    public      CreateGameParam(SessionParam supperParam) {
            // Adds no fields. A null supperParam throws NullPointerException.
            super( supperParam.getUid(),
                    supperParam.getUserName(), supperParam.getPassword(),
                    supperParam.baseParam );
        }
}
