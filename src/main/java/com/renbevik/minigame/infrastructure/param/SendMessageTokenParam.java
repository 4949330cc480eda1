/*
 * Request body that reports the device's push token as FirebaseId. It adds that field to the
 * session fields, which are copied from the given SessionParam.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class SendMessageTokenParam extends SessionParam {

    @SerializedName( "FirebaseId" )
    private String firebaseId;

    public SendMessageTokenParam(String firebaseId, SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam );
        this.firebaseId = firebaseId;
    }
}
