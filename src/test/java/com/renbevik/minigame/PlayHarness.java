package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A room of Ann's on PlayActivity: hosted and waiting, or started with an opponent. */
abstract class PlayHarness extends AppHarness {
    ActivityController<PlayActivity> room;
    PlayActivity play;
    String me;
    String gameId;

    /** Signs in as Ann and hosts a room; FindPlayerDialog is closed. */
    void hostRoom() {
        me = signIn("Ann", 2).getUID();
        room = Robolectric.buildActivity(PlayActivity.class, playIntent(PlayActivity.StartGame)).setup();
        play = room.get();
        idleUntil("the room", () -> !data().getGameId(prefs()).isEmpty() && dialog() != null);
        dialog().dismiss();
        gameId = data().getGameId(prefs());
    }

    /** Hosts a room that the opponent joins; the app hears of it by START_GAME. */
    void startGame(Opponent opponent) {
        hostRoom();
        opponent.call("JoinGame", gameId);
        JsonObject start = note(gameId);
        start.addProperty("StartUserID", me);
        start.addProperty("StartColor", game().get("GameStartColor").getAsString());
        start.add("JoinProfile", opponent.profile());
        push("START_GAME", start);
        idleUntil("the game's start", () -> play.tvGuessName.getVisibility() == View.VISIBLE);
    }

    JsonObject game() {
        return gameServer().game(gameId);
    }

    static JsonObject note(String gameId) {
        JsonObject note = new JsonObject();
        note.addProperty("GameID", gameId);
        return note;
    }

    /** True when the server waits for Ann's (red) move. */
    boolean annToMove() {
        JsonObject game = game();
        int steps = game.get("GameSteps").getAsString().isEmpty() ? 0 : game.get("GameSteps").getAsString().split("\\|").length;
        return game.get("GameStartColor").getAsString().equals(steps % 2 == 0 ? "RED" : "YELLOW");
    }

    /** A move on the server by the given UID, as its device would send it. */
    void move(String uid, String step) {
        JsonObject body = new JsonObject();
        body.addProperty("UID", uid);
        body.addProperty("GameId", gameId);
        body.addProperty("Step", step);
        assertEquals("0000", post("CallNextStep", body).get("ReturnCode").getAsString());
    }

    /** Pushes STEP with the server's steps. */
    void pushSteps() {
        JsonObject step = note(gameId);
        step.addProperty("Steps", game().get("GameSteps").getAsString());
        push("STEP", step);
    }

    /** A user's UserInfo as the server gives it. */
    static JsonObject profile(String uid) {
        JsonObject body = new JsonObject();
        body.addProperty("UID", uid);
        body.addProperty("ProfileUID", uid);
        return post("GetUserProfile", body).getAsJsonObject("UserInfo");
    }

    /** IM push data: a chat line in the room. */
    JsonObject message(JsonObject from, String content) {
        JsonObject note = note(gameId);
        note.addProperty("MessageID", "m" + content);
        note.add("Profile", from);
        note.addProperty("Content", content);
        note.addProperty("Timestamp", "2024-01-01 10:00:00.0");
        return note;
    }

    int pieces(int column) {
        return play.connect4ChessBoard.checkerboardArrays.get(column - 1).size();
    }
}
