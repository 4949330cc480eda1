/*
 * Push payload for a chat line: the game and message ids, the sender's full profile, the text and
 * its timestamp. All are filled by Gson through the serialized names on the fields.
 */
package com.renbevik.minigame.notification;

import com.google.gson.annotations.SerializedName;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

public class IMNotification extends BaseNotification {
	@SerializedName("GameID")
	private String gameID;

	@SerializedName("MessageID")
	private String messageID;

	/**
	 * The sender arrives as a whole UserInfo, so its name and picture can be shown without a
	 * profile request.
	 */
	@SerializedName("Profile")
	private UserInfo profile;

	@SerializedName("Content")
	private String content;

	/**
	 * Kept as the string received; it is not parsed here.
	 */
	@SerializedName("Timestamp")
	private String timestamp;

	public String getGameID() {
		return gameID;
	}

	public String getMessageID() {
		return messageID;
	}

	public UserInfo getProfile() {
		return profile;
	}

	public String getContent() {
		return content;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
