/*
 * Data holder that Gson fills from the JSON keys GameID and Profile. Unlike several other
 * notification classes, it does not extend BaseNotification.
 */
package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

public class LeaveGameNotification {
	@SerializedName("GameID")
	private String gameID;

	@SerializedName("Profile")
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
}
