/*
 * One entry of the MessageList in GetGameInfoResponse, deserialized by Gson. As with the other
 * payload objects, every field is a nullable String and the class is Serializable.
 */
package com.renbevik.minigame.infrastructure.response.responseObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    @SerializedName("MessageId") // mapping with json key
    private String messageId;

    @SerializedName("GameId") // mapping with json key
    private String gameId;

    /**
     * The field is named uID but its accessors are getUID and setUID; Gson reads the field
     * directly and uses the UID key, not the accessor names.
     */
    @SerializedName("UID") // mapping with json key
    private String uID;

    @SerializedName("MessageType") // mapping with json key
    private String messageType;

    @SerializedName("Content") // mapping with json key
    private String content;

    /**
     * Gson matches the key TragetUID exactly as written, including case.
     */
    @SerializedName("TragetUID") // mapping with json key
    private String tragetUID;

    /**
     * The timestamp is kept as text: a JSON number such as 42 becomes "42" through Gson's string
     * adapter, so convert it before doing any time arithmetic.
     */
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

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTragetUID() {
        return tragetUID;
    }

    public void setTragetUID(String tragetUID) {
        this.tragetUID = tragetUID;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
