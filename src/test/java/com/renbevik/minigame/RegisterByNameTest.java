/*
 * Registers a device that has a UID but no account, through the register choice the play screen
 * shows and the avatar chooser it leads to, then reads the CreateAccount bodies the game server
 * recorded. Counts taken before each action pick out the one new request.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renbevik.minigame.dialog.ChooseAvatarDialog;
import com.renbevik.minigame.module.InjectionSingleton;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A new device registers by name and avatar, then its game goes on. */
public class RegisterByNameTest extends AppHarness {

    @Test
    public void nameAndAvatarCreateTheAccountThenTheGameIsCreated() {
        awaitRegistration();
        // This is read before registering, so the game's host can be checked against the same UID.
        String uid = data().getUID(prefs());
        int sent = gameServer().received("CreateAccount").size();
        PlayActivity play = start(PlayActivity.class, playIntent(PlayActivity.StartGame));
        Dialog select = awaitDialogWith(R.id.bt_view_select_register_regEmail_btn);
        click(select.getWindow().getDecorView(), R.id.bt_view_select_register_regEmail_btn);

        Dialog chooser = awaitDialogWith(R.id.et_view_choose_avatar_name);
        ((EditText) chooser.findViewById(R.id.et_view_choose_avatar_name)).setText("  ");
        click(chooser.getWindow().getDecorView(), R.id.tv_view_choose_avatar_finish_btn);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());

        // One left tap from the chooser's starting avatar gives PicId 5.
        click(chooser.getWindow().getDecorView(), R.id.iv_left_arrow);
        ((EditText) chooser.findViewById(R.id.et_view_choose_avatar_name)).setText("Ann");
        click(chooser.getWindow().getDecorView(), R.id.tv_view_choose_avatar_finish_btn);
        Dialog welcome = awaitDialogWith(R.id.tv_view_welcome_title);

        List<JsonObject> accounts = gameServer().received("CreateAccount");
        assertEquals(sent + 1, accounts.size());
        assertEquals("Ann", accounts.get(sent).get("Name").getAsString());
        assertEquals("5", accounts.get(sent).get("PicId").getAsString());
        assertEquals(play.getString(R.string.view_welcome_title_w_parameter, "Ann"),
                text(welcome.findViewById(R.id.tv_view_welcome_title)));

        click(welcome.getWindow().getDecorView(), R.id.tv_view_welcome_finish_btn);
        idleUntil("the game to be created", () -> !data().getGameId(prefs()).isEmpty());
        // The game's host is the UID read before registration, so creating the account keeps the
        // device's UID.
        assertEquals(uid, gameServer().game(data().getGameId(prefs())).get("GameStartId").getAsString());
        assertEquals("Ann", text(play.findViewById(R.id.tv_self_name)));
    }

    @Test
    public void arrowsCycleTheAvatarsBothWays() {
        awaitRegistration();
        StartGameActivity screen = start(StartGameActivity.class, new Intent());
        // Each call registers again on a fresh chooser, so both start at the same avatar: six
        // right taps end on 2, and two left taps end on 4.
        assertEquals("2", picIdSentAfter(screen, R.id.iv_right_arrow, 6));
        assertEquals("4", picIdSentAfter(screen, R.id.iv_left_arrow, 2));
    }

    /**
     * Opens a fresh chooser on the given screen, taps the arrow that many times, registers and
     * returns the new request's PicId, found at the index counted beforehand.
     */
    private static String picIdSentAfter(Activity on, int arrow, int taps) {
        int sent = gameServer().received("CreateAccount").size();
        Dialog chooser = new ChooseAvatarDialog(on, InjectionSingleton.getEventBus()).show();
        for (int i = 0; i < taps; i++) {
            click(chooser.getWindow().getDecorView(), arrow);
        }
        ((EditText) chooser.findViewById(R.id.et_view_choose_avatar_name)).setText("Bo");
        click(chooser.getWindow().getDecorView(), R.id.tv_view_choose_avatar_finish_btn);
        awaitDialogWith(R.id.tv_view_welcome_title);
        return gameServer().received("CreateAccount").get(sent).get("PicId").getAsString();
    }

    /**
     * Waits until the latest dialog holds the given view, then returns that dialog.
     */
    private static Dialog awaitDialogWith(int viewId) {
        idleUntil("a dialog with view " + viewId, () -> dialog() != null && dialog().findViewById(viewId) != null);
        return dialog();
    }
}
