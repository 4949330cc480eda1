/*
 * Message record with a push title, push content and push data alongside the message and game ids.
 * It shares the MessageId, GameId, MessageType and CreateTimestamp keys with MessageInfo but has
 * no sender or target UID. Gson fills it by exact key match and leaves absent keys null.
 */
package com.renbevik.minigame.infrastructure.response.responseObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemMessageInfo implements Serializable {

    @SerializedName("MessageId") // mapping with json key
    private String messageId;

    @SerializedName("GameId") // mapping with json key
    private String gameId;

    /**
     * Free text here; no set of values is checked during deserialization.
     */
    @SerializedName("MessageType") // mapping with json key
    private String messageType;

    @SerializedName("PushTitle") // mapping with json key
    private String pushTitle;

    @SerializedName("PushContent") // mapping with json key
    private String pushContent;

    /**
     * A single String: if the JSON holds an object here, Gson's string adapter fails instead of
     * nesting it, so the value must arrive as a JSON string, and any JSON inside it needs a second
     * parse.
     */
    @SerializedName("PushData") // mapping with json key
    private String pushData;

    @SerializedName("CreateTimestamp") // mapping with json key
    private String createTimestamp;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
