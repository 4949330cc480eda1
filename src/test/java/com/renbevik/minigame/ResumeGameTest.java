/*
 * Restarts the app around a running game and follows the start screen's forward to the play
 * screen, checking the board, the last message, the stored steps and the game status against the
 * game server. Pushes sent while no play screen is up must be applied when it comes back. Moves
 * that the server has but the app never heard of must arrive through the GetGameInfo check.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.renbevik.minigame.Enum.GameStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** After a restart the stored game comes back, pending pushes applied, checked with the server. */
public class ResumeGameTest extends PlayHarness {

    @Test
    public void restartRebuildsTheGameAppliesPendingPushesAndResyncs() throws Exception {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        String id = gameId;
        // A RED start means the user moves first and their red chess lands in column 1; either way
        // the opponent is next to move.
        String first = "RED".equals(gameServer().game(id).get("GameStartColor").getAsString()) ? "[R]" : "[]";
        if (first.equals("[R]")) {
            move(play, R.id.v_column1);
        }
        restartApp();
        // The game's first message is the opponent's join message, pushed as an IM with the
        // opponent's profile before any screen is open.
        JsonObject joined = bob.call("GetGameInfo", id).getAsJsonArray("MessageList").get(0).getAsJsonObject();
        JsonObject im = new JsonObject();
        im.addProperty("GameID", id);
        im.addProperty("MessageID", joined.get("MessageId").getAsString());
        im.addProperty("Content", joined.get("Content").getAsString());
        im.addProperty("Timestamp", joined.get("CreateTimestamp").getAsString());
        im.add("Profile", bob.profile());
        push("IM", im);
        move(bob.uid, "21");
        JsonObject step = new JsonObject();
        step.addProperty("GameID", id);
        // The STEP push carries the server's full step string, including the opponent's chess in
        // column 2.
        step.addProperty("Steps", steps(id));
        push("STEP", step);

        play = resumed();
        assertEquals("[" + first + ", [Y], [], [], [], [], []]", play.connect4ChessBoard.checkerboardArrays.toString());
        assertEquals(play.getString(R.string.user_joined_message_w_parameter, "Bob"), text(play.tvPlayLastMessage));
        // Pushed steps that match the server must not trigger the sync toast.
        assertFalse(ShadowToast.showedToast("Inconsistant Data Detected, Sync Game"));

        move(play, R.id.v_column3);
        // This move is never pushed, so after the restart it can only come from the server check.
        move(bob.uid, "41");
        restartApp();
        play = resumed();
        assertEquals(steps(id), data().getGameInfo(prefs()).getGameSteps());
        assertEquals("[" + first + ", [Y], [R], [Y], [], [], []]", play.connect4ChessBoard.checkerboardArrays.toString());
        assertEquals("Bob", text(play.tvGuessName));
        assertEquals(GameStatus.GAME_STARTED, data().getGameStatus(prefs()));
    }

    @Test
    public void aGameTheUserIsNoLongerInSendsThemToTheStartScreen() throws Exception {
        startGame(new Opponent("Bob"));
        JsonObject leave = new JsonObject();
        leave.addProperty("UID", data().getUID(prefs()));
        leave.addProperty("GameId", data().getGameId(prefs()));
        post("LeaveGame", leave);
        restartApp();

        PlayActivity play = start(PlayActivity.class, playIntent(PlayActivity.ResumeGame));
        idleUntil("the start screen", () -> shadowOf(play).peekNextStartedActivity() != null);
        assertEquals(StartGameActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertEquals(play.getString(R.string.not_in_game), ShadowToast.getTextOfLatestToast());
        assertEquals("", data().getGameId(prefs()));
        assertEquals(GameStatus.MAIN_MENU, data().getGameStatus(prefs()));
    }

    /** The app as the user opens it again: the start screen forwards to the stored game, checked with the server. */
    private static PlayActivity resumed() {
        // Counted first so that the wait below needs a GetGameInfo sent by this resume.
        int checks = gameServer().received("GetGameInfo").size();
        StartGameActivity start = start(StartGameActivity.class, new Intent());
        assertEquals(PlayActivity.ResumeGame, shadowOf(start).peekNextStartedActivity().getIntExtra(PlayActivity.ActivityInitType, PlayActivity.NotSpecified));
        PlayActivity play = (PlayActivity) follow(start);
        idleUntil("the check with the server", () -> gameServer().received("GetGameInfo").size() > checks);
        settle();
        return play;
    }

    /**
     * Waits for the board to accept drops, taps the column, then waits until the app's stored step
     * string grows past its old length.
     */
    private static void move(PlayActivity play, int column) {
        idleUntil("the user's turn", () -> play.connect4ChessBoard.isAllowDropChess());
        int before = data().getGameInfo(prefs()).getGameSteps().length();
        click(play.connect4ChessBoard, column);
        idleUntil("the move", () -> data().getGameInfo(prefs()).getGameSteps().length() > before);
    }

    private static String steps(String id) {
        return gameServer().game(id).get("GameSteps").getAsString();
    }
}
