/*
 * Answer to joining a game: the game, its players' profiles and its chat messages so far, all read
 * by Gson from the keys named on the fields.
 */
package com.renbevik.minigame.infrastructure.response;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.MessageInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

import java.util.List;

public class JoinGameResponse extends QueryResponse {

    /**
     * Gson leaves a field null when its key is absent from the answer.
     */
    @SerializedName("GameInfo")
    private GameInfo gameInfo;
    /**
     * Either list may be null rather than empty when the server leaves out its key, so callers
     * have to check.
     */
    @SerializedName("UserInfoList")
    private List<UserInfo> userInfoList;
    @SerializedName("MessageList")
    private List<MessageInfo> messageList;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public List<MessageInfo> getMessageList() {
        return messageList;
    }
}
