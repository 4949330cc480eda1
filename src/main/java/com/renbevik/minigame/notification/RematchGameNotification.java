/*
 * Data holder that Gson fills from the JSON keys GameID, JoinProfile and StartColor, read and
 * written through plain getters and setters. It does not extend BaseNotification.
 */
package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

public class RematchGameNotification {
	@SerializedName("GameID")
	private String gameID;

	@SerializedName("JoinProfile")
	private UserInfo joinProfile;

	/**
	 * StartColor arrives as a raw string and is stored without any check.
	 */
	@SerializedName("StartColor")
	private String startColor;

	public UserInfo getJoinProfile() {
		return joinProfile;
	}

	public void setJoinProfile(UserInfo joinProfile) {
		this.joinProfile = joinProfile;
	}

	public String getGameID() {
		return gameID;
	}

	public void setGameID(String gameID) {
		this.gameID = gameID;
	}

	public String getStartColor() {
		return startColor;
	}

	public void setStartColor(String startColor) {
		this.startColor = startColor;
	}
}
