/*
 * Request body for renaming the user: a Name field on top of the session fields, which are copied
 * from the given SessionParam.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class EditUserNameParam extends SessionParam {

    @SerializedName( "Name" )
    private String name;

    public EditUserNameParam(String name, SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam );
        this.name = name;
    }
}
