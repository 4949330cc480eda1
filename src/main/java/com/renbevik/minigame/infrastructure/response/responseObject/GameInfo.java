/*
 * Holds one game's state as sent by the server, nested under the GameInfo key in
 * GetGameInfoResponse and GetUserLatestGameResponse. Every field is a String whatever the JSON
 * type, and each stays null when its key is absent, so readers must check for null and parse
 * values themselves.
 */
package com.renbevik.minigame.infrastructure.response.responseObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameInfo implements Serializable {

    /**
     * Gson matches these keys exactly and case-sensitively, so a reply that sends gameId instead
     * of GameId leaves the field null.
     */
    @SerializedName("GameId") // mapping with json key
    private String gameId;

    @SerializedName("GameStartId") // mapping with json key
    private String gameStartId;

    @SerializedName("GamePlayerId") // mapping with json key
    private String gamePlayerId;

    /**
     * Declared as a single String, so a JSON array under GameWatchersId would fail deserialization
     * with a syntax error instead of filling a list.
     */
    @SerializedName("GameWatchersId") // mapping with json key
    private String gameWatchersId;

    @SerializedName("GameStartColor") // mapping with json key
    private String gameStartColor;

    /**
     * Stored as raw text: a JSON number such as 12 becomes "12" through Gson's string adapter, so
     * parse before comparing, because as strings "12" sorts before "9".
     */
    @SerializedName("GameSteps") // mapping with json key
    private String gameSteps;

    /**
     * Compared as text; no set of allowed status values is enforced here.
     */
    @SerializedName("GameStatus") // mapping with json key
    private String gameStatus;

    @SerializedName("GameWinnerId") // mapping with json key
    private String gameWinnerId;

    @SerializedName("GameLoserId") // mapping with json key
    private String gameLoserId;

    @SerializedName("GameWinRow") // mapping with json key
    private String gameWinRow;

    /**
     * A plain String, with no URL parsing or validation during deserialization.
     */
    @SerializedName("GameUniversalLink") // mapping with json key
    private String gameUniversalLink;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameStartId() {
        return gameStartId;
    }

    public void setGameStartId(String gameStartId) {
        this.gameStartId = gameStartId;
    }

    public String getGamePlayerId() {
        return gamePlayerId;
    }

    public void setGamePlayerId(String gamePlayerId) {
        this.gamePlayerId = gamePlayerId;
    }

    public String getGameWatchersId() {
        return gameWatchersId;
    }

    public void setGameWatchersId(String gameWatchersId) {
        this.gameWatchersId = gameWatchersId;
    }

    public String getGameStartColor() {
        return gameStartColor;
    }

    public void setGameStartColor(String gameStartColor) {
        this.gameStartColor = gameStartColor;
    }

    public String getGameSteps() {
        return gameSteps;
    }

    public void setGameSteps(String gameSteps) {
        this.gameSteps = gameSteps;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getGameWinnerId() {
        return gameWinnerId;
    }

    public void setGameWinnerId(String gameWinnerId) {
        this.gameWinnerId = gameWinnerId;
    }

    public String getGameLoserId() {
        return gameLoserId;
    }

    public void setGameLoserId(String gameLoserId) {
        this.gameLoserId = gameLoserId;
    }

    public String getGameWinRow() {
        return gameWinRow;
    }

    public void setGameWinRow(String gameWinRow) {
        this.gameWinRow = gameWinRow;
    }

    public String getGameUniversalLink() {
        return gameUniversalLink;
    }

    public void setGameUniversalLink(String gameUniversalLink) {
        this.gameUniversalLink = gameUniversalLink;
    }
}
