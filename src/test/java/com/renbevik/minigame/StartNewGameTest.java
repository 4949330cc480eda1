/*
 * Starts a game from the start screen and checks the room on the play screen against the game
 * server's record. A second test sends a push before any game exists.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renbevik.minigame.Enum.GameStatus;
import com.renbevik.minigame.module.InjectionSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start -> PlayActivity -> CreateGame -> the room as host, waiting; FindPlayerDialog opens. */
public class StartNewGameTest extends AppHarness {

    @Test
    public void startCreatesARoomHostedByTheUser() {
        signIn("Ann", 2);
        StartGameActivity start = start(StartGameActivity.class, new Intent());
        assertEquals(View.VISIBLE, start.bt_start.getVisibility());

        start.bt_start.performClick();
        Activity play = follow(start);
        // Both the stored game id and the find-player dialog must be there before the room is
        // read.
        idleUntil("the game to be created", () -> !data().getGameId(prefs()).isEmpty() && dialog() != null);

        JsonObject game = gameServer().game(data().getGameId(prefs()));
        assertEquals(data().getUID(prefs()), game.get("GameStartId").getAsString());
        assertEquals("WAITING", game.get("GameStatus").getAsString());
        assertEquals("Ann", text(play.findViewById(R.id.tv_self_name)));
        assertEquals(View.VISIBLE, play.findViewById(R.id.tv_guess_waiting).getVisibility());
        assertEquals(GameStatus.WAITING_FOR_PLAYER, data().getGameStatus(prefs()));
        assertNotNull(dialog().findViewById(R.id.et_view_find_player_dialogue));
    }

    @Test
    public void aPushBeforeTheRoomIsUpIsKeptForIt() {
        signIn("Ann", 2);
        // The job queue is stopped so that no queued request runs and the room never comes up
        // before the push.
        InjectionSingleton.getJobManager().stop();
        Robolectric.buildActivity(PlayActivity.class, playIntent(PlayActivity.StartGame)).setup();
        JsonObject note = new JsonObject();
        note.addProperty("GameID", "1");
        push("LEAVE_GAME", note);
        // Gives the push handler time to run.
        idle(200);
        // The LEAVE_GAME push is stored in the notification list rather than dropped.
        assertEquals(1, data().getNotificationDataList(prefs()).size());
    }
}
