package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;

public class StepNotification extends BaseNotification {
    @SerializedName("GameID")
    private String gameID;

    @SerializedName("StartUserID")
    private String startUserID;

    @SerializedName("StartColor")
    private String content;

    @SerializedName("Steps")
    private String steps;

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public String getStartUserID() {
        return startUserID;
    }

    public void setStartUserID(String startUserID) {
        this.startUserID = startUserID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
