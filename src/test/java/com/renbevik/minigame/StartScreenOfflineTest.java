/*
 * Stops the game server and checks the start screen's connection error: its positive button
 * restarts the screen and asks again, and its negative one closes the screen with nothing started.
 */
package com.renbevik.minigame;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game server unreachable from the start screen (its own class: it stops the server). */
public class StartScreenOfflineTest extends AppHarness {

    @Test
    public void unreachableServerOffersRetryAndLeave() {
        awaitRegistration();
        gameServer().stop();
        StartGameActivity start = start(StartGameActivity.class, new Intent());
        // Null stands for no alert yet, so any alert ends the wait.
        AlertDialog error = awaitAlertAfter(null);
        assertEquals(start.getString(R.string.connection_error_title), shadowOf(error).getTitle());
        assertFalse(shadowOf(error).isCancelable());

        tap(error, BUTTON_POSITIVE);
        assertTrue(start.isFinishing());
        Intent retry = shadowOf(start).getNextStartedActivity();
        assertEquals(StartGameActivity.class.getName(), retry.getComponent().getClassName());
        StartGameActivity again = start(StartGameActivity.class, retry);

        // The restarted screen raises a new alert, told apart from the first by identity.
        tap(awaitAlertAfter(error), BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Waits until the latest alert differs from the given one and returns it.
     */
    private static AlertDialog awaitAlertAfter(AlertDialog last) {
        idleUntil("the connection error", () -> ShadowAlertDialog.getLatestAlertDialog() != last);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the button and runs the main looper so that the click's posted work finishes before
     * the checks.
     */
    private static void tap(AlertDialog alert, int button) {
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
