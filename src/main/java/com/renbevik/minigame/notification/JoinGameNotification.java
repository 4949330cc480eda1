/*
 * Data holder that Gson fills from the JSON keys GameID, IsObserver and Profile; it adds only
 * plain getters and setters.
 */
package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

public class JoinGameNotification extends BaseNotification {
	@SerializedName("GameID")
	private String gameID;

	/**
	 * IsObserver is stored as its raw string, with no conversion to a boolean.
	 */
	@SerializedName("IsObserver")
	private String isObserver;

	@SerializedName("Profile")
	private UserInfo profile;

	public String getGameID() {
		return gameID;
	}

	public void setGameID(String gameID) {
		this.gameID = gameID;
	}

	public String getIsObserver() {
		return isObserver;
	}

	public void setIsObserver(String isObserver) {
		this.isObserver = isObserver;
	}

	public UserInfo getProfile() {
		return profile;
	}

	public void setProfile(UserInfo profile) {
		this.profile = profile;
	}
}
