/*
 * Data holder that Gson fills from the JSON keys GameID, GameStatus and WinRow, each as a string,
 * and from WinnerProfile as a UserInfo. Its getters and setters only read and write those fields.
 */
package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

public class FinishGameNotification extends BaseNotification {
	@SerializedName("GameID")
	private String gameID;

    @SerializedName("GameStatus")
    private String gameStatus;

    @SerializedName("WinRow")
    private String winRow;

	/**
	 * The JSON key WinnerProfile fills the field named profile, which getProfile returns; a
	 * missing key leaves it null.
	 */
	@SerializedName("WinnerProfile")
	private UserInfo profile;

	public String getGameID() {
		return gameID;
	}

	public void setGameID(String gameID) {
		this.gameID = gameID;
	}

	public UserInfo getProfile() {
		return profile;
	}

	public void setProfile(UserInfo profile) {
		this.profile = profile;
	}

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getWinRow() {
        return winRow;
    }

    public void setWinRow(String winRow) {
        this.winRow = winRow;
    }
}
