package com.renbevik.minigame.infrastructure.response.responseObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's profile. Every field is a String, so Win, Lost and Draw must be parsed before numeric
 * use.
 */
public class UserInfo implements Serializable {

    @SerializedName("UID") // mapping with json key
    private String uID;

    @SerializedName("Name") // mapping with json key
    private String name;

    @SerializedName("PicURL") // mapping with json key
    private String picURL;

    @SerializedName("PicId") // mapping with json key
    private String picId;

    @SerializedName("Win") // mapping with json key
    private String win;

    @SerializedName("Lost") // mapping with json key
    private String lost;

    @SerializedName("Draw") // mapping with json key
    private String draw;

    public String getUID() {
        return uID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getPicId() {
        return picId;
    }

    public String getWin() {
        return win;
    }

    public String getLost() {
        return lost;
    }

    public String getDraw() {
        return draw;
    }
}
