/*
 * Answer to device registration. Beyond the common query fields it carries the device user's
 * UserInfo.
 */
package com.renbevik.minigame.infrastructure.response;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

public class SendNotificationIDResponse extends QueryResponse {

    @SerializedName("UserInfo")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
