/*
 * Plays moves on the game screen: the opponent's moves go straight to the game server and arrive
 * by push, the user's go through taps on the board, and the checks read the board, the turn
 * labels, the stored steps and the CallNextStep bodies the server recorded.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

/** A column tap on the user's turn drops a chess, sends CallNextStep and keeps the confirmed step. */
public class PlayMoveTest extends PlayHarness {

    @Test
    public void aTapOnTheUsersTurnPlaysAConfirmedMove() {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        // When the opponent opens, it plays column 7 first so that the tap falls on the user's
        // turn.
        if (!annToMove()) {
            move(bob.uid, "71");
            pushSteps();
        }
        idleUntil("Ann's turn", () -> play.tvPlayHostTurn.getVisibility() == View.VISIBLE);
        assertEquals(play.getString(R.string.content_play_yourturn), text(play.tvPlayHostTurn));

        click(play.connect4ChessBoard, R.id.v_column1);
        idleUntil("the confirmed move", () -> play.tvPlayGuessTurn.getVisibility() == View.VISIBLE);

        JsonObject sent = lastMoveOf(me);
        // A step reads column then row, so the first chess in column 1 is "11".
        assertEquals("11", sent.get("Step").getAsString());
        assertEquals(gameId, sent.get("GameId").getAsString());
        assertEquals(game().get("GameSteps").getAsString(), data().getGameInfo(prefs()).getGameSteps());
        assertEquals(play.getString(R.string.content_play_opponentturn), text(play.tvPlayGuessTurn));
        assertEquals(View.INVISIBLE, play.tvPlayHostTurn.getVisibility());
        assertEquals(1, pieces(1));
    }

    @Test
    public void aRefusedMoveResyncsAndImpossibleTapsSendNothing() {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        int mine = 0;
        int bobs = 0;
        // The loop ends right after the user's sixth chess fills column 1 ("11" to "16"), while
        // the opponent stacks in column 7.
        while (mine < 6) {
            if (annToMove()) {
                move(me, "1" + ++mine);
            } else {
                move(bob.uid, "7" + ++bobs);
            }
        }
        // The opponent's chess in column 6 hands the turn back with column 1 full.
        move(bob.uid, "61");
        pushSteps();
        idleUntil("a full column on Ann's turn", () -> pieces(1) == 6 && play.tvPlayHostTurn.getVisibility() == View.VISIBLE);

        int sent = gameServer().received("CallNextStep").size();
        click(play.connect4ChessBoard, R.id.v_column1);
        settle();
        assertEquals(sent, gameServer().received("CallNextStep").size());

        // This move is set only on the server, so the app's tap on column 3 is refused and the app
        // must redraw from the server's board.
        move(me, "21");
        click(play.connect4ChessBoard, R.id.v_column3);
        idleUntil("the board from the server", () -> pieces(2) == 1 && pieces(3) == 0);
        assertEquals("31", lastMoveOf(me).get("Step").getAsString());
        assertEquals(game().get("GameSteps").getAsString(), data().getGameInfo(prefs()).getGameSteps());
        assertEquals(View.VISIBLE, play.tvPlayGuessTurn.getVisibility());

        sent = gameServer().received("CallNextStep").size();
        click(play.connect4ChessBoard, R.id.v_column4);
        settle();
        assertEquals(sent, gameServer().received("CallNextStep").size());
        assertEquals(0, pieces(4));
    }

    /**
     * Keeps the last recorded CallNextStep body from the given UID, or null when that UID sent
     * none.
     */
    private JsonObject lastMoveOf(String uid) {
        JsonObject last = null;
        for (JsonObject body : gameServer().received("CallNextStep")) {
            if (uid.equals(body.get("UID").getAsString())) {
                last = body;
            }
        }
        return last;
    }
}
