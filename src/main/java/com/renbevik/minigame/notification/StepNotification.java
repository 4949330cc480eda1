/*
 * Data holder that Gson fills from the JSON keys GameID, StartUserID, StartColor and Steps, each
 * as a plain string, read and written through getters and setters.
 */
package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;

public class StepNotification extends BaseNotification {
    @SerializedName("GameID")
    private String gameID;

    @SerializedName("StartUserID")
    private String startUserID;

    @SerializedName("StartColor")
    private String startColor;

    /**
     * Steps is held as a single string, and nothing here parses any structure inside it, so
     * callers get the raw text.
     */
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

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
