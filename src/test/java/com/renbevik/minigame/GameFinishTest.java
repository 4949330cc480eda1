/*
 * Tests the result dialog that follows a FINISH_GAME note: its title, winner and rank texts, and
 * its three actions. Share closes it and opens the invitation dialog. New game sends LeaveGame,
 * clears the stored game and opens the start screen. Rematch moves to a new room, or shows the
 * cancel alert when the opponent has already left. finishedBy ends the game on the fake server
 * with Bob winning, pushes the matching note and returns the shown dialog. last reads the newest
 * body the server received on a route.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.renbevik.minigame.Enum.GameStatus;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The result dialog after FINISH_GAME, and its New game, Share and Rematch. */
public class GameFinishTest extends PlayHarness {

    /**
     * Steps are column then row, so this is row 1 across columns 1 to 4, a horizontal four.
     */
    private static final String WIN_ROW = "11|21|31|41";

    @Test
    public void resultShowsPlayersAndWinnerThenShareAndNewGame() {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        String id = gameId;
        Dialog result = finishedBy(bob);

        assertEquals(play.getString(R.string.view_game_finish_winner, "Bob"), text(result.findViewById(R.id.tv_view_game_finish_winner)));
        assertEquals(play.getString(R.string.view_game_finish_title), text(result.findViewById(R.id.tv_view_game_finish_title)));
        // Both players' rank views are expected to show the first-rank text.
        String firstRank = play.getString(R.string.view_player_rank_1);
        assertEquals(firstRank, text(result.findViewById(R.id.tv_player1_rank)));
        assertEquals(firstRank, text(result.findViewById(R.id.tv_player2_rank)));

        // Share must close the result and open the dialog with the invitation text field. That
        // dialog is dismissed so the next steps start from the board.
        click(result.getWindow().getDecorView(), R.id.rl_game_finish_share);
        assertFalse(result.isShowing());
        assertNotNull(dialog().findViewById(R.id.et_view_find_player_dialogue));
        dialog().dismiss();

        // Tapping the cover over the finished board brings the result dialog back, which gives
        // access to New game.
        play.rlChessboardCover.performClick();
        click(dialog().getWindow().getDecorView(), R.id.rl_game_finish_new_game);
        idleUntil("the start screen", () -> shadowOf(play).peekNextStartedActivity() != null);
        assertEquals(StartGameActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        assertEquals(id, last("LeaveGame").get("GameId").getAsString());
        assertEquals("", data().getGameId(prefs()));
        assertEquals(GameStatus.MAIN_MENU, data().getGameStatus(prefs()));
    }

    @Test
    public void rematchOpensANewRoomUnlessTheOpponentLeft() {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        String first = gameId;
        Dialog result = finishedBy(bob);

        // Rematch must post RematchGame with the first game's id. In the new game Ann is the
        // starter and Bob the other player, and the room is started.
        click(result.getWindow().getDecorView(), R.id.rl_game_finish_rematch);
        idleUntil("the new room", () -> !data().getGameId(prefs()).equals(first));
        String second = data().getGameId(prefs());
        assertEquals(first, last("RematchGame").get("GameId").getAsString());
        assertFalse(result.isShowing());
        JsonObject game = gameServer().game(second);
        assertEquals(data().getUID(prefs()), game.get("GameStartId").getAsString());
        assertEquals(bob.uid, game.get("GamePlayerId").getAsString());
        assertEquals("Bob", text(play.tvGuessName));
        assertEquals(GameStatus.GAME_STARTED, data().getGameStatus(prefs()));

        // Bob leaves the second game on the server before Ann taps Rematch. The app must then show
        // the cancel alert and keep the second game's id.
        result = finishedBy(bob);
        bob.call("LeaveGame", second);
        click(result.getWindow().getDecorView(), R.id.rl_game_finish_rematch);
        idleUntil("the cancelled dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(play.getString(R.string.game_cancel_title), shadowOf(cancelled).getTitle());
        assertEquals(second, data().getGameId(prefs()));
    }

    /** Bob wins the shown game on the board; the result dialog that follows. */
    private static Dialog finishedBy(Opponent bob) {
        // Reads the id from stored prefs rather than a field, so after a rematch it targets the
        // game now shown.
        String id = data().getGameId(prefs());
        gameServer().finishGame(id, bob.uid, WIN_ROW);
        JsonObject finish = new JsonObject();
        finish.addProperty("GameID", id);
        finish.addProperty("GameStatus", "FINISHED");
        finish.addProperty("WinRow", WIN_ROW);
        finish.add("WinnerProfile", bob.profile());
        push("FINISH_GAME", finish);
        // Waits for a dialog that contains the rematch button, which marks it as the result
        // dialog.
        idleUntil("the result dialog", () -> dialog() != null && dialog().findViewById(R.id.rl_game_finish_rematch) != null);
        Dialog result = dialog();
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_game_finish_rematch).getVisibility());
        return result;
    }

    /**
     * Fails when the route never received a body. Otherwise it returns the newest body.
     */
    private static JsonObject last(String route) {
        List<JsonObject> bodies = gameServer().received(route);
        assertTrue(route + " not sent", bodies.size() > 0);
        return bodies.get(bodies.size() - 1);
    }
}
