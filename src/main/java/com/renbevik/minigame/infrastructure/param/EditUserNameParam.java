package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class EditUserNameParam extends SessionParam {

    @SerializedName( "Name" )
    private String name;

    public EditUserNameParam(String name, SessionParam supperParam) {
        super( supperParam.getUid(),
                supperParam.getUserName(), supperParam.getPassword(),
                supperParam.baseParam );
        this.name = name;
    }
}
