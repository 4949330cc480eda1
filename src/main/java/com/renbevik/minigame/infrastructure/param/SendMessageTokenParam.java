package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class SendMessageTokenParam extends SessionParam {

    @SerializedName( "FirebaseId" )
    private String firebaseId;

    public SendMessageTokenParam(String firebaseId, SessionParam supperParam) {
        super( supperParam.getUid(),
                supperParam.getUserName(), supperParam.getPassword(),
                supperParam.baseParam );
        this.firebaseId = firebaseId;
    }
}
