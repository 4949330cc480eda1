/*
 * Checks what the start screen does with the announcement the game server returns and with a
 * stored game. Each test sets the server's announcement and opens a fresh screen. An announcement
 * counts as handled once a completion event reaches the counter on the event bus or a new alert
 * appears, which tells a skipped one from a shown one. The entries come in HK, TW, EN order, so
 * the language tests can tell which one was picked.
 */
package com.renbevik.minigame;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renbevik.minigame.Enum.GameStatus;
import com.renbevik.minigame.event.HandleAnnouncementCompleteEvent;
import com.renbevik.minigame.infrastructure.job.SendMessageTokenJob;
import com.renbevik.minigame.module.InjectionSingleton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start screen (Start button, announcements, a saved game resumed). */
public class StartScreenTest extends AppHarness {

    /** Counts the announcement completions the app posts. */
    public static class Completions {
        /**
         * onEvent raises this for each completion event the bus delivers, and tests read it before
         * and after an action to spot a new one.
         */
        int count;

        public void onEvent(HandleAnnouncementCompleteEvent event) {
            count++;
        }
    }

    private final Completions done = new Completions();
    /**
     * The screen opened last, finished before the next one opens.
     */
    private StartGameActivity screen;

    @Before
    public void watchCompletions() {
        gameServer().setAnnouncement(null);
        // Registered before any screen opens, so no completion is missed.
        InjectionSingleton.getEventBus().register(done);
    }

    @Test
    public void startButtonShowsOnceTheTokenIsReportedAndTheAnnouncementIsShown() {
        awaitRegistration();
        // With the token marked unreported, the Start button stays hidden until
        // SendMessageTokenJob reports it.
        data().setIsFirebaseTokenReported(prefs(), false);
        gameServer().setAnnouncement(announcement("A1", "TEXT", "Y", "N"));
        StartGameActivity first = open();
        assertNotEquals(View.VISIBLE, first.bt_start.getVisibility());

        InjectionSingleton.getJobManager().addJobInBackground(new SendMessageTokenJob(FirebaseInstanceId.getInstance().getToken()));
        idleUntil("the Start button", () -> first.bt_start.getVisibility() == View.VISIBLE);
        idleUntil("the announcement", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The default language picks the EN entry.
        assertEquals("EN A1", shadowOf(shown).getTitle());
        assertEquals("Text EN", shadowOf(shown).getMessage());
        press(shown, BUTTON_POSITIVE);
        assertFalse(shown.isShowing());
        assertEquals("A1", data().getLastReadAnnouncementId(prefs()));

        // The reported flag persists, so a new screen shows Start at once.
        assertEquals(View.VISIBLE, open().bt_start.getVisibility());
    }

    @Test
    public void eachActionsButtonsRecordTheAnnouncementAndOpenItsTarget() {
        awaitRegistration();
        AlertDialog update = show(announcement("U1", "UPDATE", "Y", "N"));
        // A cancellable UPDATE offers a negative button that records the announcement and leaves
        // the screen open.
        assertTrue(shadowOf(update).isCancelable());
        press(update, BUTTON_NEGATIVE);
        assertEquals("U1", data().getLastReadAnnouncementId(prefs()));
        assertFalse(screen.isFinishing());

        AlertDialog text = show(announcement("T1", "TEXT", "N", "N"));
        assertFalse(shadowOf(text).isCancelable());
        press(text, BUTTON_POSITIVE);
        assertEquals("T1", data().getLastReadAnnouncementId(prefs()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A not-cancellable URL or UPDATE hides the negative button, and its positive button opens
        // the EN entry's Value or the store page and finishes the screen. These buttons are tapped
        // rather than pressed, so only the intent and the stored id are checked.
        AlertDialog url = show(announcement("L1", "URL", "N", "N"));
        assertFalse(shadowOf(url).isCancelable());
        assertNotEquals(View.VISIBLE, url.getButton(BUTTON_NEGATIVE).getVisibility());
        tap(url, BUTTON_POSITIVE);
        assertOpened(Intent.ACTION_VIEW, "http://news.example/EN");
        assertEquals("L1", data().getLastReadAnnouncementId(prefs()));

        AlertDialog store = show(announcement("U2", "UPDATE", "N", "N"));
        assertNotEquals(View.VISIBLE, store.getButton(BUTTON_NEGATIVE).getVisibility());
        tap(store, BUTTON_POSITIVE);
        assertOpened(Intent.ACTION_VIEW, "market://details?id=com.renbevik.minigame");
        assertEquals("U2", data().getLastReadAnnouncementId(prefs()));
    }

    @Test
    public void readOneIsSkippedUnlessAlwaysPopAndNotCancellableOneIsShownAfterAnother() throws Exception {
        awaitRegistration();
        press(show(announcement("A", "TEXT", "Y", "N")), BUTTON_POSITIVE);
        restartApp();
        // Registered again after the restart so that completions keep reaching the counter.
        InjectionSingleton.getEventBus().register(done);

        int before = done.count;
        // A is already read and not AlwaysPop, so nothing shows, yet one completion is still
        // posted.
        assertNull(show(announcement("A", "TEXT", "Y", "N")));
        assertEquals(before + 1, done.count);
        // With AlwaysPop set, the read announcement shows again.
        press(show(announcement("A", "TEXT", "Y", "Y")), BUTTON_POSITIVE);

        // An unread but cancellable B stays hidden, while the same B not cancellable is shown.
        assertNull(show(announcement("B", "TEXT", "Y", "N")));
        assertEquals("EN B", shadowOf(show(announcement("B", "TEXT", "N", "N"))).getTitle());
    }

    @Test
    public void entryIsPickedByTheScreensLanguageOrIsTheFirstOne() {
        awaitRegistration();
        // Pairs of resource qualifiers and the entry each expects; French falls back to EN, and
        // mainland Chinese to TW.
        String[][] cases = {{"fr-rFR", "EN"}, {"zh-rHK", "HK"}, {"zh-rTW", "TW"}, {"zh-rCN", "TW"}};
        for (String[] language : cases) {
            RuntimeEnvironment.setQualifiers(language[0]);
            // AlwaysPop keeps the same id P showing on each pass.
            AlertDialog shown = show(announcement("P", "TEXT", "N", "Y"));
            assertEquals(language[1] + " P", shadowOf(shown).getTitle());
            shown.dismiss();
        }
        RuntimeEnvironment.setQualifiers("fr-rFR");
        JsonObject noEnglish = announcement("Q", "TEXT", "N", "Y");
        // Removes the EN entry, third in the list, so French falls back to the first entry, HK.
        noEnglish.getAsJsonArray("ContentList").remove(2);
        assertEquals("HK Q", shadowOf(show(noEnglish)).getTitle());
    }

    @Test
    public void savedGameGoesStraightToPlayAsAResume() {
        signIn("Ann", 2);
        // A stored WAITING_FOR_PLAYER status makes the screen forward to the game before it asks
        // for announcements.
        data().setGameStatus(prefs(), GameStatus.WAITING_FOR_PLAYER);
        int fetched = gameServer().received("GetAnnocment").size();
        StartGameActivity start = start(StartGameActivity.class, new Intent());

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PlayActivity.ResumeGame, next.getIntExtra(PlayActivity.ActivityInitType, PlayActivity.NotSpecified));
        assertTrue(start.isFinishing());
        settle();
        // The unchanged count shows that no GetAnnocment request went out.
        assertEquals(fetched, gameServer().received("GetAnnocment").size());
    }

    /** Opens a new start screen (leaving the last one) and returns the announcement it shows, or null. */
    private AlertDialog show(JsonObject info) {
        gameServer().setAnnouncement(info);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        int completions = done.count;
        open();
        // Either signal ends the wait: a skipped announcement only posts a completion, while a
        // shown one raises a new alert, and identity against the alert seen before tells them
        // apart.
        idleUntil("the announcement handled", () -> done.count > completions
                || ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        return shown == before ? null : shown;
    }

    /** Leaves the last start screen and opens a new one, its requests answered once it is up. */
    private StartGameActivity open() {
        if (screen != null) {
            screen.finish();
        }
        screen = start(StartGameActivity.class, new Intent());
        return screen;
    }

    private void press(AlertDialog alert, int button) {
        // Waits for the completion the pressed button posts, so the stored read id is set before
        // the caller checks it.
        int completions = done.count;
        tap(alert, button);
        idleUntil("the announcement completed", () -> done.count > completions);
    }

    /**
     * Clicks and runs the main looper once, without waiting for a completion.
     */
    private static void tap(AlertDialog alert, int button) {
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen must finish after opening the link.
     */
    private void assertOpened(String action, String uri) {
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(action, opened.getAction());
        assertEquals(uri, opened.getDataString());
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds an announcement with HK, TW and EN entries whose titles are the language code and the
     * id, so a shown title names the entry chosen; Cancellable and AlwaysPop take "Y" or "N".
     */
    private static JsonObject announcement(String id, String action, String cancellable, String alwaysPop) {
        JsonArray contents = new JsonArray();
        for (String language : new String[] {"HK", "TW", "EN"}) {
            JsonObject content = new JsonObject();
            content.addProperty("LanguageCode", language);
            content.addProperty("Title", language + " " + id);
            content.addProperty("Text", "Text " + language);
            content.addProperty("Value", "http://news.example/" + language);
            contents.add(content);
        }
        JsonObject info = new JsonObject();
        info.addProperty("AnnocementId", id);
        info.addProperty("Action", action);
        info.addProperty("Cancellable", cancellable);
        info.addProperty("AlwaysPop", alwaysPop);
        info.add("ContentList", contents);
        return info;
    }
}
