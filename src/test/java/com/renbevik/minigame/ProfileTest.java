/*
 * Opens profile dialogs from the game room and checks what they show and what a name edit changes:
 * the dialog's own label, the stored user info, the server's profile and the room's name label.
 * Records are built on the game server first, so the opponent's counts are known numbers.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

/** Avatars open ProfileDialog; the own name can be edited; the rank area opens the rank rules. */
public class ProfileTest extends PlayHarness {

    @Test
    public void profilesShowRecordsAndTheOwnNameCanBeEdited() {
        Opponent bob = new Opponent("Bob");
        Opponent carl = new Opponent("Carl");
        // Five games hosted by the opponent, each joined by a third player and finished with the
        // opponent as winner, give it 5 wins and no losses or draws.
        for (int i = 0; i < 5; i++) {
            String won = post("CreateGame", bob.request()).getAsJsonObject("GameInfo").get("GameId").getAsString();
            carl.call("JoinGame", won);
            gameServer().finishGame(won, bob.uid, "");
        }
        startGame(bob);

        play.ivPlayGuessAvatar.performClick();
        Dialog profile = dialog();
        assertEquals("Bob", text(profile.findViewById(R.id.tv_name_display)));
        assertEquals("5", text(profile.findViewById(R.id.tv_view_profile_win_result)));
        assertEquals("0", text(profile.findViewById(R.id.tv_view_profile_loss_result)));
        assertEquals("0", text(profile.findViewById(R.id.tv_view_profile_draw_result)));
        // RulesTest's table starts rank 3 at 5 wins.
        assertEquals(play.getString(R.string.view_player_rank_3), text(profile.findViewById(R.id.tv_rank)));
        // The edit icon stays hidden in another player's profile.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.iv_start_edit).getVisibility());
        click(profile.getWindow().getDecorView(), R.id.tv_view_profile_back_btn);

        play.ivPlaySelfAvatar.performClick();
        Dialog mine = dialog();
        View root = mine.getWindow().getDecorView();
        assertEquals("Ann", text(mine.findViewById(R.id.tv_name_display)));
        click(root, R.id.iv_start_edit);
        ((EditText) mine.findViewById(R.id.etName)).setText("Ann Lee");
        click(root, R.id.iv_confirm_edit);
        idleUntil("the new name", () -> "Ann Lee".equals(text(mine.findViewById(R.id.tv_name_display))));
        // The new name must reach the local user info and the server's profile alike.
        assertEquals("Ann Lee", data().getMyUserInfo(prefs()).getName());
        assertEquals("Ann Lee", profile(me).get("Name").getAsString());

        // The rank rules open over the profile, and the profile is then closed through its own
        // back button before the room's label is checked.
        click(root, R.id.rl_rank_container);
        assertNotNull(dialog().findViewById(R.id.tv_view_player_rank_finish));
        click(root, R.id.tv_view_profile_back_btn);
        idleUntil("the name in the room", () -> "Ann Lee".equals(text(play.tvSelfName)));
    }

    @Test
    public void aRefusedEditPutsTheOldNameBack() {
        hostRoom();
        play.tvSelfName.performClick();
        Dialog mine = dialog();
        View root = mine.getWindow().getDecorView();
        click(root, R.id.iv_start_edit);
        ((EditText) mine.findViewById(R.id.etName)).setText(" ");
        click(root, R.id.iv_confirm_edit);
        idleUntil("the answer", () -> mine.findViewById(R.id.rl_edit_name_container).getVisibility() != View.VISIBLE);
        assertEquals("Ann", text(mine.findViewById(R.id.etName)));
        assertEquals("Ann", text(mine.findViewById(R.id.tv_name_display)));
        assertEquals("Ann", data().getMyUserInfo(prefs()).getName());
    }
}
