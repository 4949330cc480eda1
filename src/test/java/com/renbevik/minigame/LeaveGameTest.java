/*
 * Tests the two ways out of a room. The sidebar's New game, or the right-hand button before the
 * user has placed a piece, leaves at once. Leaving means LeaveGame is sent, the start screen
 * opens, and the stored game id and status are reset. Once the user has placed a piece, the
 * right-hand button first asks the surrender question. Negative keeps the game started locally and
 * on the server, and positive leaves with the opponent recorded as winner. asksToSurrender runs
 * one fresh room per case. A local startGame pushes START_GAME with a chosen host, colour and
 * guest profile.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renbevik.minigame.Enum.GameStatus;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Leaving at once, or after an own move only once the user gives up. */
public class LeaveGameTest extends PlayHarness {

    @Test
    public void leavingAWaitingGameIsAtOnceAndAfterAnOwnMoveAsksFirst() {
        signIn("Ann", 2);
        PlayActivity play = hosting();
        // In a waiting room the sidebar's New game leaves with no question.
        play.tvViewSidebarNewgame.performClick();
        assertLeft(play);

        Opponent bob = new Opponent("Bob");
        play = hosting();
        // Also sets the harness field, since move and pushSteps address the game through it.
        String id = gameId = data().getGameId(prefs());
        bob.call("JoinGame", id);
        String colour = gameServer().game(id).get("GameStartColor").getAsString();
        startGame(data().getUID(prefs()), colour, bob.profile());
        // By the table below, with YELLOW as start colour the guest moves first. Bob's "11" must
        // reach the app before Ann can drop.
        if (colour.equals("YELLOW")) {
            move(bob.uid, "11");
            pushSteps();
        }
        PlayActivity room = play;
        idleUntil("the user's turn", () -> room.connect4ChessBoard.isAllowDropChess());
        // Ann drops in column 2, row 1, so the stored steps end in "21".
        click(play.connect4ChessBoard, R.id.v_column2);
        idleUntil("the own move", () -> data().getGameInfo(prefs()).getGameSteps().endsWith("21"));

        // Answering negative must leave both the local status and the server's game status
        // unchanged.
        play.ibRight.performClick();
        surrenderQuestion().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(GameStatus.GAME_STARTED, data().getGameStatus(prefs()));
        assertEquals("START", gameServer().game(id).get("GameStatus").getAsString());

        play.ibRight.performClick();
        surrenderQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLeft(play);
        assertEquals(bob.uid, gameServer().game(id).get("GameWinnerId").getAsString());
    }

    @Test
    public void surrenderIsAskedOnceTheUserHasPlacedAChess() {
        signIn("Ann", 2);
        Opponent bob = new Opponent("Bob");
        // The user's moves are the odd steps when host and RED, or guest and YELLOW, and the even
        // steps otherwise. For example, as host with YELLOW, "11" is Bob's move, so there is no
        // question, while "11|21" includes Ann's move. The question appears only once the steps
        // include one of the user's moves.
        assertFalse(asksToSurrender(bob, true, "RED", ""));
        assertTrue(asksToSurrender(bob, true, "RED", "11"));
        assertFalse(asksToSurrender(bob, true, "YELLOW", "11"));
        assertTrue(asksToSurrender(bob, true, "YELLOW", "11|21"));
        assertFalse(asksToSurrender(bob, false, "YELLOW", ""));
        assertTrue(asksToSurrender(bob, false, "YELLOW", "11"));
        assertFalse(asksToSurrender(bob, false, "RED", "11"));
        assertTrue(asksToSurrender(bob, false, "RED", "11|21"));
    }

    /** In a new room started with the user as host or guest, does the right button ask first? */
    private static boolean asksToSurrender(Opponent bob, boolean host, String colour, String steps) {
        PlayActivity play = hosting();
        // Ann's stored user info as JSON, used either as the host UID or as the guest's profile.
        JsonObject me = new Gson().toJsonTree(data().getMyUserInfo(prefs())).getAsJsonObject();
        startGame(host ? me.get("UID").getAsString() : bob.uid, colour, host ? bob.profile() : me);
        JsonObject step = note(data().getGameId(prefs()));
        step.addProperty("Steps", steps);
        push("STEP", step);
        idleUntil("the steps", () -> data().getGameInfo(prefs()).getGameSteps().equals(steps));
        play.ibRight.performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // The isShowing check skips an alert left from an earlier case, which was dismissed there.
        // The activity is finished so the next hosting starts a fresh room.
        if (question != null && question.isShowing()) {
            surrenderQuestion().dismiss();
            play.finish();
            return true;
        }
        assertLeft(play);
        return false;
    }

    private static PlayActivity hosting() {
        String old = data().getGameId(prefs());
        PlayActivity play = start(PlayActivity.class, playIntent(PlayActivity.StartGame));
        // Waits for an id different from the one stored before. After a question is dismissed the
        // old room's id is still stored.
        idleUntil("a new room", () -> data().getGameStatus(prefs()) == GameStatus.WAITING_FOR_PLAYER && !data().getGameId(prefs()).equals(old));
        return play;
    }

    private static void startGame(String hostUid, String colour, JsonObject guest) {
        JsonObject start = new JsonObject();
        start.addProperty("GameID", data().getGameId(prefs()));
        start.addProperty("StartUserID", hostUid);
        start.addProperty("StartColor", colour);
        start.add("JoinProfile", guest);
        push("START_GAME", start);
        idleUntil("the start", () -> data().getGameStatus(prefs()) == GameStatus.GAME_STARTED);
    }

    private static AlertDialog surrenderQuestion() {
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(question.isShowing());
        // Confirms that the latest alert is showing and has the surrender title.
        assertEquals(question.getContext().getString(R.string.surrender_title), shadowOf(question).getTitle());
        return question;
    }

    /** LeaveGame sent for the shown game, the start screen opened and the stored game cleared. */
    private static void assertLeft(PlayActivity play) {
        // Read before leaving, because leaving clears the stored game id that is checked below.
        String id = data().getGameInfo(prefs()).getGameId();
        idleUntil("the start screen", () -> shadowOf(play).peekNextStartedActivity() != null);
        assertEquals(StartGameActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> left = gameServer().received("LeaveGame");
        assertEquals(id, left.get(left.size() - 1).get("GameId").getAsString());
        assertEquals("", data().getGameId(prefs()));
        assertEquals(GameStatus.MAIN_MENU, data().getGameStatus(prefs()));
    }
}
