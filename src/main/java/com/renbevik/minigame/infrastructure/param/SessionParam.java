package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

/**
 * The session part of every request. It copies the base fields of the given BaseParam into
 * itself, so they go at the top level of each request body beside the subclass's own fields.
 */
public class SessionParam extends BaseParam {

    @SerializedName( "SessionUid" )
    private String uid;

    @SerializedName( "UserName" )
    private String userName;

    @SerializedName( "Password" )
    private String password;

    /**
     * Hands the base on to the subclasses' constructors. Transient, so it stays out of the JSON.
     */
    public transient BaseParam baseParam;

    public SessionParam(String uid, String userName, String password, BaseParam baseParam) {
        super( baseParam.getClientRequestId(),
                baseParam.getClientTimeStamp(),
                baseParam.getDataVersion(),
                baseParam.getAppVersion(),
                baseParam.getDeviceId(),
                baseParam.getDeviceType(),
                baseParam.getNotificationId(),
                baseParam.getuId() );
        this.uid        = uid;
        this.userName   = userName;
        this.password   = password;
        this.baseParam  = baseParam;
    }

    public String getUid()                  {   return uid;         }

    public String getUserName()             {   return userName;    }

    public String getPassword()             {   return password;    }
}
