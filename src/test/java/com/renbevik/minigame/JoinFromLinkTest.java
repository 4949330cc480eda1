/*
 * Tests opening an invitation link. The link's VIEW intent must resolve to PlayActivity, which
 * fetches the game, joins it and shows the started room. The second test opens links while Ann
 * already plays. The same game's link resumes it after a GetUserLatestGame check, with no new
 * JoinGame. Another game's link raises a question naming that game's host: negative keeps the own
 * game, positive joins the other. gameOf creates a game hosted by an opponent, open starts
 * PlayActivity on that game's link, and sent keeps only Ann's request bodies.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renbevik.minigame.Enum.GameStatus;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** An invitation link fetches the game, joins it and shows the room. */
public class JoinFromLinkTest extends AppHarness {

    @Test
    public void invitationLinkJoinsTheGame() {
        signIn("Ann", 2);
        String id = gameOf(new Opponent("Bob"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(linkOf(id)));
        // Checks that the manifest routes the link's VIEW intent to PlayActivity.
        assertEquals(PlayActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        PlayActivity play = start(PlayActivity.class, link);
        idleUntil("the room", () -> data().getGameStatus(prefs()) == GameStatus.GAME_STARTED);

        assertEquals(id, sent("GetGameInfo").get(0).get("GameId").getAsString());
        assertEquals(id, sent("JoinGame").get(0).get("GameId").getAsString());
        assertEquals(id, data().getGameId(prefs()));
        // Joined as guest, Ann sees Bob in the self name view and herself in the guess name view.
        assertEquals("Bob", text(play.tvSelfName));
        assertEquals("Ann", text(play.tvGuessName));
        // With RED as start colour the host, Bob, moves first. Ann then sees the opponent-turn
        // text in the host label, otherwise the your-turn text in the guess label.
        boolean red = "RED".equals(gameServer().game(id).get("GameStartColor").getAsString());
        TextView turn = red ? play.tvPlayHostTurn : play.tvPlayGuessTurn;
        assertEquals(View.VISIBLE, turn.getVisibility());
        assertEquals(play.getString(red ? R.string.content_play_opponentturn : R.string.content_play_yourturn), text(turn));
    }

    @Test
    public void linkWhilePlayingResumesOrAsksToSwitch() {
        signIn("Ann", 2);
        String own = gameOf(new Opponent("Bob"));
        String other = gameOf(new Opponent("Carl"));
        PlayActivity play = open(own);
        idleUntil("the own game", () -> data().getGameStatus(prefs()) == GameStatus.GAME_STARTED);
        play.finish();

        // Reopening the same link must only check with the server. The JoinGame count stays at 1.
        play = open(own);
        idleUntil("the check with the server", () -> sent("GetUserLatestGame").size() == 1);
        settle();
        assertEquals(1, sent("JoinGame").size());
        assertEquals("Bob", text(play.tvSelfName));
        play.finish();

        // A link to Carl's game while in Bob's raises the switch question. Negative resumes the
        // own game, again through GetUserLatestGame and without a new join.
        play = open(other);
        answerSwitch(DialogInterface.BUTTON_NEGATIVE);
        idleUntil("the own game resumed", () -> sent("GetUserLatestGame").size() == 2);
        settle();
        assertEquals(1, sent("JoinGame").size());
        assertEquals(own, data().getGameId(prefs()));
        play.finish();

        // Positive joins Carl's game: the second JoinGame from Ann carries its id, and Carl is
        // shown as host.
        play = open(other);
        answerSwitch(DialogInterface.BUTTON_POSITIVE);
        idleUntil("the other game", () -> data().getGameId(prefs()).equals(other));
        assertEquals(other, sent("JoinGame").get(1).get("GameId").getAsString());
        assertEquals("Carl", text(play.tvSelfName));
    }

    private static String gameOf(Opponent host) {
        return post("CreateGame", host.request()).getAsJsonObject("GameInfo").get("GameId").getAsString();
    }

    private static String linkOf(String gameId) {
        return gameServer().game(gameId).get("GameUniversalLink").getAsString();
    }

    private static PlayActivity open(String gameId) {
        return start(PlayActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(linkOf(gameId))));
    }

    /**
     * Waits for the showing alert, checks that it names Carl, then presses the given button.
     */
    private static void answerSwitch(int button) {
        idleUntil("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(question).getMessage().toString();
        assertTrue(message, message.contains("Carl"));
        question.getButton(button).performClick();
    }

    /** What the device user sent on a route, in order. */
    private static List<JsonObject> sent(String route) {
        // The fake server records every caller's bodies, so opponents' calls are filtered out by
        // UID.
        String me = data().getUID(prefs());
        return gameServer().received(route).stream()
                .filter(body -> me.equals(body.get("UID").getAsString())).collect(Collectors.toList());
    }
}
