/*
 * Reply for a game-info query: Gson fills the game, its user list and its message list from the
 * JSON keys, and the inherited QueryResponse header comes from the same object. The request job
 * and request parameter are extra references stored next to that data and can be set through their
 * setters.
 */
package com.renbevik.minigame.infrastructure.response;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.job.base.NetworkBaseJob;
import com.renbevik.minigame.infrastructure.param.BaseParam;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.MessageInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

import java.util.List;

public class GetGameInfoResponse extends QueryResponse {

    @SerializedName("GameInfo")
    private GameInfo gameInfo;
    /**
     * When the key is missing, Gson leaves this null rather than an empty list, so check for null
     * before iterating; the same holds for MessageList.
     */
    @SerializedName("UserInfoList")
    private List<UserInfo> userInfoList;
    @SerializedName("MessageList")
    private List<MessageInfo> messageList;

    /**
     * Has no annotation, so Gson fills it only from a key derived from its field name; otherwise
     * it stays null until setRequestJob is called.
     */
    private NetworkBaseJob requestJob;

    private BaseParam requestParam;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public List<MessageInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageInfo> messageList) {
        this.messageList = messageList;
    }

    public NetworkBaseJob getRequestJob() {
        return requestJob;
    }

    public void setRequestJob(NetworkBaseJob requestJob) {
        this.requestJob = requestJob;
    }

    public BaseParam getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(BaseParam requestParam) {
        this.requestParam = requestParam;
    }
}
