/*
 * Opens the sidebar in a hosted room and checks each item's effect by the dialog it shows or the
 * activity it starts. Changing the language finishes the play screen and starts a new one with
 * ResumeGame; chooseLanguage starts that screen itself so later checks run on it.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.util.Locale;

import org.junit.Test;

/** The play screen's sidebar for a signed-in user in a game. */
public class SidebarTest extends PlayHarness {

    @Test
    public void sidebarInvitesRatesShowsRulesAndReloadsInChinese() {
        hostRoom();
        // The sidebar is opened once, and the items after it are clicked by id in the same window.
        click(play.getWindow().getDecorView(), R.id.ib_left);

        click(play.getWindow().getDecorView(), R.id.tv_view_sidebar_resent);
        assertNotNull(dialog().findViewById(R.id.et_view_find_player_dialogue));
        dialog().dismiss();

        click(play.getWindow().getDecorView(), R.id.tv_view_sidebar_rate);
        // Rate starts a VIEW intent on the app's store page.
        Intent rate = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.renbevik.minigame", rate.getDataString());

        closeRules(play, R.id.tv_view_sidebar_gamerule, R.id.tv_view_game_rule_btn);
        closeRules(play, R.id.tv_view_sidebar_rankrule, R.id.tv_view_player_rank_finish);

        PlayActivity reloaded = chooseLanguage(play, R.id.iv_view_change_language_zh);
        assertNotNull(reloaded);
        String language = text(reloaded.findViewById(R.id.tv_view_sidebar_language));
        // The label must now hold Han characters, which shows that the new screen loaded the
        // Chinese resources.
        assertTrue(language, language.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN));
    }

    @Test
    public void confirmReloadsOnlyWhenAnotherLanguageIsChosen() {
        hostRoom();
        // Confirming with no flag tapped, or with the language already in use, must not restart
        // the screen.
        assertNull(chooseLanguage(play, 0));
        assertNull(chooseLanguage(play, R.id.tv_view_change_language_en));

        PlayActivity taiwan = chooseLanguage(play, R.id.tv_view_change_language_tw);
        assertEquals("TW", Locale.getDefault().getVariant());
        // The same Taiwan choice, tapped on its other view, now matches the current locale and
        // reloads nothing.
        assertNull(chooseLanguage(taiwan, R.id.iv_view_change_language_tw));
    }

    /**
     * Opens a rules dialog from the sidebar and checks that its own button closes it.
     */
    private static void closeRules(PlayActivity play, int item, int closeButton) {
        click(play.getWindow().getDecorView(), item);
        Dialog rules = dialog();
        click(rules.getWindow().getDecorView(), closeButton);
        assertFalse(rules.isShowing());
    }

    /** Picks a language (0: none) and confirms; returns the reloaded screen, or null when none came. */
    private static PlayActivity chooseLanguage(PlayActivity play, int flag) {
        click(play.getWindow().getDecorView(), R.id.tv_view_sidebar_language);
        Dialog languages = dialog();
        if (flag != 0) {
            click(languages.getWindow().getDecorView(), flag);
        }
        click(languages.getWindow().getDecorView(), R.id.tv_view_change_language_confirm_btn);
        assertFalse(languages.isShowing());
        // Only a reload starts an activity, so when none is started the screen must stay.
        Intent next = shadowOf(play).getNextStartedActivity();
        if (next == null) {
            assertFalse(play.isFinishing());
            return null;
        }
        assertTrue(play.isFinishing());
        assertEquals(PlayActivity.ResumeGame, next.getIntExtra(PlayActivity.ActivityInitType, PlayActivity.NotSpecified));
        return start(PlayActivity.class, next);
    }
}
