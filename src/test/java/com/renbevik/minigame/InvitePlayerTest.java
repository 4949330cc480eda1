/*
 * Ann hosts a room and waits for the invitation dialog. Each flag should select its own message,
 * filled with Ann's name, and light only its own icon. Send should then share, through a chooser,
 * the message followed by the short link and the game number. The test cuts the short link out of
 * the shared text and checks that the fake shortener maps it back to the game's universal link. A
 * second send after clearing the stored link must close its progress dialog and start nothing.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.renbevik.minigame.Enum.GameStatus;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;

import org.junit.Test;

/** FindPlayerDialog's flags switch the message; Send shares it with the short link; a refused shortening shares nothing. */
public class InvitePlayerTest extends AppHarness {

    /**
     * Parallel arrays: index i gives a flag view, the drawable it shows when selected and the
     * message it selects.
     */
    private static final int[] FLAGS = {R.id.iv_view_find_player_hk, R.id.iv_view_find_player_chi, R.id.iv_view_find_player_eng};
    private static final int[] LIT = {R.drawable.btn_hk_3x, R.drawable.btn_chi_3x, R.drawable.btn_eng_3x};
    private static final int[] TEXTS = {R.string.view_find_player_text_rhk, R.string.view_find_player_text_rtw, R.string.view_find_player_text_en};

    @Test
    public void flagsSwitchTheMessageAndSendSharesTheShortLink() {
        signIn("Ann", 2);
        PlayActivity play = start(PlayActivity.class, playIntent(PlayActivity.StartGame));
        idleUntil("the invitation dialog", () -> data().getGameStatus(prefs()) == GameStatus.WAITING_FOR_PLAYER && dialog() != null);
        Dialog invite = dialog();
        View root = invite.getWindow().getDecorView();

        String message = "";
        for (int i = 0; i < FLAGS.length; i++) {
            click(root, FLAGS[i]);
            message = play.getString(TEXTS[i], "Ann");
            assertEquals(message, text(invite.findViewById(R.id.et_view_find_player_dialogue)));
            // Exactly one flag, the one just clicked, must show its lit drawable. All the others
            // must not.
            for (int j = 0; j < FLAGS.length; j++) {
                ImageView flag = invite.findViewById(FLAGS[j]);
                assertEquals(i == j, shadowOf(flag.getDrawable()).getCreatedFromResId() == LIT[j]);
            }
        }
        // Selects the first flag again so the expected message for Send is known.
        click(root, FLAGS[0]);
        message = play.getString(TEXTS[0], "Ann");

        // Taken before the first Send, to check later that both sends ended well inside a 20 s
        // wait.
        long firstSend = SystemClock.uptimeMillis();
        click(root, R.id.tv_view_find_player_find_player_btn);
        idleUntil("the share sheet", () -> shadowOf(play).peekNextStartedActivity() != null && !invite.isShowing());

        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String gameId = data().getGameId(prefs());
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        String gameNo = play.getString(R.string.view_find_player_text_gameno, gameId);
        // The shared text is the message, a space, the short link, then the game-number text. For
        // example, with a 10-character message the link starts at index 11 and ends where the
        // game-number text begins.
        assertTrue(sent, sent.startsWith(message + " ") && sent.endsWith(gameNo));
        String shortLink = sent.substring(message.length() + 1, sent.length() - gameNo.length());
        assertEquals(gameServer().game(gameId).get("GameUniversalLink").getAsString(),
                servers.linkShortener().longLink(shortLink));

        GameInfo stored = data().getGameInfo(prefs());
        // Clears the stored universal link before sending again. The class comment calls this case
        // a refused shortening.
        stored.setGameUniversalLink("");
        data().setGameInfo(prefs(), stored);
        play.showFindPlayerDialog();
        click(dialog().getWindow().getDecorView(), R.id.tv_view_find_player_find_player_btn);
        // The dialog shown right after Send is the progress dialog. The refusal is seen when it
        // closes.
        Dialog progress = dialog();
        idleUntil("the refusal", () -> !progress.isShowing());
        // closed by the answer, before the 20 s timer of either send
        assertTrue(SystemClock.uptimeMillis() - firstSend < 20000);
        // The refused send must not start any activity.
        assertNull(shadowOf(play).getNextStartedActivity());
    }
}
