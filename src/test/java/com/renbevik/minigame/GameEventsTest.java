/*
 * Robolectric tests that push game event notes (STEP, IM, JOIN_GAME, LEAVE_GAME, FINISH_GAME,
 * REMATCH_GAME) into Ann's room and check the board, chat, tips line, dialogs and stored game
 * data. Each test builds the room through the harness's hostRoom or startGame. It then changes the
 * game on the fake server first, so anything the app fetches already matches. Only then does it
 * push the note and idle the main looper until the expected view appears. Two tests pause the room
 * so that notes queue up, then resume it to check how the queued batch is applied and emptied.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Game events pushed through MyFirebaseMessagingService reach the room. */
public class GameEventsTest extends PlayHarness {

    @Test
    public void eachKindOfEventShowsInTheRoom() throws Exception {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        assertEquals("Bob", text(play.tvGuessName));
        // annToMove compares the server's start colour with the parity of the step count. With no
        // steps and start colour RED it is true, so the host's turn label must be the visible one.
        assertEquals(View.VISIBLE, (annToMove() ? play.tvPlayHostTurn : play.tvPlayGuessTurn).getVisibility());

        // Each move goes to whoever annToMove says is next. Ann plays column 1 ("11".."14") and
        // Bob plays column 7 ("71", "72", ...). The loop ends right after Ann's fourth move.
        // Because mine++ and bobs++ sit in separate branches of the conditional, each counter
        // advances only on its own player's moves.
        for (int mine = 1, bobs = 1; mine <= 4;) {
            move(annToMove() ? me : bob.uid, annToMove() ? "1" + mine++ : "7" + bobs++);
        }
        // A single STEP carrying the server's full step string must be enough for the app to draw
        // every move made above.
        pushSteps();
        idleUntil("the moves", () -> pieces(1) == 4);
        // The bottom cell of column 7 holds one of Bob's pieces, and it is stored as "Y".
        assertEquals("Y", play.connect4ChessBoard.checkerboardArrays.get(6).get(0));

        push("IM", message(bob.profile(), "Good luck"));
        idleUntil("the chat line", () -> "Good luck".equals(text(play.tvPlayLastMessage)));

        // Carl joins on the server before the JOIN_GAME note arrives. With one watcher the tips
        // line shows the observer count format filled with 1. After LEAVE_GAME the tips line is
        // empty again.
        Opponent carl = new Opponent("Carl");
        carl.call("JoinGame", gameId);
        push("JOIN_GAME", profileNote(carl));
        idleUntil("a watcher", () -> String.format(play.getString(R.string.observer_count), 1).equals(text(play.tvPlayTips)));
        carl.call("LeaveGame", gameId);
        push("LEAVE_GAME", profileNote(carl));
        idleUntil("no watcher", () -> text(play.tvPlayTips).isEmpty());

        // Ann wins on the server with column 1, rows 1 to 4. The same win row goes into the note.
        gameServer().finishGame(gameId, me, "11|12|13|14");
        push("FINISH_GAME", finish("FINISHED", "11|12|13|14", profile(me)));
        // The top winning cell must get a colour filter, while Bob's cell at column 7, row 1 never
        // does.
        awaitFlash(chess(1, 4));
        assertNull(chess(7, 1).getColorFilter());
        // For the winner, the result dialog naming Ann comes first. It is later replaced by the
        // rating alert.
        idleUntil("the result", GameEventsTest::resultShown);
        assertTrue(text(dialog().findViewById(R.id.tv_view_game_finish_winner)).contains("Ann"));
        idleUntil("the rating prompt", () -> play.getString(R.string.ask_for_rating_title).equals(alertTitle()));

        // Bob's RematchGame call returns the new game's id. The REMATCH_GAME note carries that id
        // and Bob's profile, and the app must switch to it with an empty board and status START.
        String rematch = bob.call("RematchGame", gameId).getAsJsonObject("GameInfo").get("GameId").getAsString();
        JsonObject note = note(rematch);
        note.add("JoinProfile", bob.profile());
        push("REMATCH_GAME", note);
        idleUntil("the new room", () -> rematch.equals(data().getGameId(prefs())) && pieces(1) == 0);
        assertEquals("START", data().getGameInfo(prefs()).getGameStatus());
        assertEquals("Bob", text(play.tvGuessName));
    }

    /**
     * Bob wins here, so Ann is the loser. After 3.5 s more, the latest dialog is still the result
     * dialog, meaning no rating alert has replaced it.
     */
    @Test
    public void onlyTheWinnerIsAskedToRate() {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        gameServer().finishGame(gameId, bob.uid, "");
        push("FINISH_GAME", finish("FINISHED", "", bob.profile()));
        idleUntil("the result", GameEventsTest::resultShown);
        idle(3500);
        assertTrue(resultShown());
    }

    /**
     * A CANCEL note has no win row and no winner. It must raise the cancel alert and leave the
     * cover over the board visible.
     */
    @Test
    public void aCancelShowsTheCancelledDialog() {
        hostRoom();
        push("FINISH_GAME", finish("CANCEL", "", null));
        assertEquals(play.getString(R.string.game_cancel_title), alertTitle());
        assertEquals(View.VISIBLE, play.rlChessboardCover.getVisibility());
    }

    /**
     * While the room is paused, a CANCEL and then a REMATCH_GAME are queued. On resume the app
     * must move to the rematch game. No dialog may be left from the cancel, and the stored
     * notification list must be empty.
     */
    @Test
    public void aRematchIsHandledFirstAndTheRestOfItsBatchDropped() {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        gameServer().finishGame(gameId, me, "");
        room.pause();
        String rematch = bob.call("RematchGame", gameId).getAsJsonObject("GameInfo").get("GameId").getAsString();
        push("FINISH_GAME", finish("CANCEL", "", null));
        JsonObject note = note(rematch);
        note.add("JoinProfile", bob.profile());
        push("REMATCH_GAME", note);
        room.resume();
        idleUntil("the new room", () -> rematch.equals(data().getGameInfo(prefs()).getGameId()));
        settle();
        assertNull(dialog());
        assertTrue(data().getNotificationDataList(prefs()).isEmpty());
    }

    /**
     * Queued while paused: Carl joins, Ann's own line, Carl's line, a line and a STEP for game
     * "999", then Carl leaves. After resume the queue must be empty, and only Carl's "hi" may be
     * in the chat. The join and leave cancel out, leaving the tips line empty, and the other
     * game's step leaves column 1 empty.
     */
    @Test
    public void otherKindsApplyInOrderToThisGameOnly() {
        startGame(new Opponent("Bob"));
        Opponent carl = new Opponent("Carl");
        carl.call("JoinGame", gameId);
        room.pause();
        push("JOIN_GAME", profileNote(carl));
        push("IM", message(profile(me), "mine"));
        push("IM", message(carl.profile(), "hi"));
        JsonObject elsewhere = message(carl.profile(), "elsewhere");
        elsewhere.addProperty("GameID", "999");
        push("IM", elsewhere);
        JsonObject step = note("999");
        step.addProperty("Steps", "11");
        push("STEP", step);
        carl.call("LeaveGame", gameId);
        push("LEAVE_GAME", profileNote(carl));
        room.resume();
        assertTrue(data().getNotificationDataList(prefs()).isEmpty());
        assertEquals("hi", text(play.tvPlayLastMessage));
        assertEquals(1, play.rvChat.getAdapter().getItemCount());
        assertEquals("", text(play.tvPlayTips));
        assertEquals(0, pieces(1));
    }

    /** Runs the main looper a task at a time, as a whole flash passes within one idle. */
    private static void awaitFlash(ImageView chess) throws InterruptedException {
        // Gives up after 5 s of wall-clock time. When the looper has nothing queued it sleeps 5
        // ms, so work from other threads can post to it. Otherwise it runs exactly one task and
        // checks the filter again.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (chess.getColorFilter() == null) {
            assertTrue("no flash", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    /**
     * Builds FINISH_GAME data for the current game. The winner is null for a cancel.
     */
    private JsonObject finish(String status, String winRow, JsonObject winner) {
        JsonObject finish = note(gameId);
        finish.addProperty("GameStatus", status);
        finish.addProperty("WinRow", winRow);
        finish.add("WinnerProfile", winner);
        return finish;
    }

    /**
     * True only when the latest dialog contains the winner line, that is, the result dialog rather
     * than an alert.
     */
    private static boolean resultShown() {
        return dialog() != null && dialog().findViewById(R.id.tv_view_game_finish_winner) != null;
    }

    /**
     * Null when the latest dialog is not an AlertDialog. The "" + concatenation turns a null title
     * into "null" instead of throwing.
     */
    private static String alertTitle() {
        return dialog() instanceof AlertDialog ? "" + shadowOf((AlertDialog) dialog()).getTitle() : null;
    }

    /**
     * Turns the 1-based column and row used in step strings into list indices. For example,
     * chess(1, 4) is the cell of step "14".
     */
    private ImageView chess(int column, int row) {
        return (ImageView) play.connect4ChessBoard.chessViewArrays.get(column - 1).get(row - 1);
    }

    private JsonObject profileNote(Opponent who) {
        JsonObject note = note(gameId);
        note.add("Profile", who.profile());
        return note;
    }
}
