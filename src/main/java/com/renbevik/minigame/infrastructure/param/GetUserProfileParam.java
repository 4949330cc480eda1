/*
 * Request body for a user profile. It passes the session's uid, user name, password and BaseParam
 * to SessionParam, and adds ProfileUID, sent under that key, to name the profile wanted.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class GetUserProfileParam    extends  SessionParam {

    @SerializedName( "ProfileUID" )
    private String  profileUID;

    public String getProfileUID()                    {   return  profileUID;                   }
    public void   setProfileUID( String profileUID ) {   this.profileUID = profileUID; }

    /**
     * profileUID comes before the session, and it is kept separate from the session uid, which is
     * sent as well. A null sessionParam fails on the first getter call.
     */
    public GetUserProfileParam(String profileUID ,SessionParam sessionParam) {
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam);
        this.profileUID = profileUID;
    }


}
