/*
 * Data holder that Gson fills from the JSON keys GameID, StartUserID, StartColor and JoinProfile.
 * It extends BaseNotification and adds only getters and setters.
 */
package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

public class StartGameNotification extends BaseNotification {
	@SerializedName("GameID")
	private String gameID;

	/**
	 * StartUserID and StartColor are both kept as unparsed strings, and any key missing from the
	 * JSON leaves its field null.
	 */
	@SerializedName("StartUserID")
	private String startUserID;

	@SerializedName("StartColor")
	private String startColor;

	/**
	 * JoinProfile is deserialized into a nested UserInfo object.
	 */
	@SerializedName("JoinProfile")
	private UserInfo joinProfile;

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

	public UserInfo getJoinProfile() {
		return joinProfile;
	}

	public void setJoinProfile(UserInfo joinProfile) {
		this.joinProfile = joinProfile;
	}
}
