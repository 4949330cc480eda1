/*
 * Checks rules on their own, without a game: drops into a Connect4ChessBoard built on a bare
 * activity, the rank name MinigameCommonFunction derives from a win count, and the body a queued
 * CallNextStepJob posts to the game server.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renbevik.minigame.infrastructure.job.CallNextStepJob;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;
import com.renbevik.minigame.module.InjectionSingleton;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Rules the game rests on: the board's drops, the rank thresholds, a request's body. */
public class RulesTest extends AppHarness {

    @Test
    public void aChessGoesOnlyToItsColumnsNextFreeRow() {
        Connect4ChessBoard board = new Connect4ChessBoard(Robolectric.buildActivity(Activity.class).setup().get());
        // The four-argument form places at a given column and row, and true lands as "R", as the
        // column's list shows below.
        assertTrue(board.addChess(3, 1, true, false));
        // An occupied cell and a row above a gap are refused alike.
        assertFalse(board.addChess(3, 1, false, false));
        assertFalse(board.addChess(3, 3, false, false));
        for (int row = 2; row <= 6; row++) {
            assertTrue(board.addChess(3, row, row % 2 == 1, false));
        }
        // Six rows fill a column, so row 7 and a further drop through the three-argument form are
        // both refused.
        assertFalse(board.addChess(3, 7, true, false));
        assertFalse(board.addChess(3, true, false));
        assertEquals(Arrays.asList("R", "Y", "R", "Y", "R", "Y"), board.checkerboardArrays.get(2));
        // Columns run 1 to 7, with column n stored as list n-1, so 0 and 8 fall outside the lists.
        for (int column : new int[] {0, 8}) {
            try {
                board.addChess(column, true, false);
                fail("column " + column);
            } catch (IndexOutOfBoundsException expected) {
            }
        }
    }

    @Test
    public void theRankNameStepsUpAtEachThreshold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These are the fewest wins for ranks 1 to 10; for example, 5 wins must give rank 3 and 4
        // wins rank 2.
        int[] firstWins = {0, 2, 5, 7, 10, 20, 50, 100, 200, 300};
        for (int rank = 1; rank <= 10; rank++) {
            int first = firstWins[rank - 1];
            assertEquals(first + " wins", rankName(activity, rank), MinigameCommonFunction.GetRankName(activity, wins(first)));
            if (rank > 1) {
                assertEquals((first - 1) + " wins", rankName(activity, rank - 1), MinigameCommonFunction.GetRankName(activity, wins(first - 1)));
            }
        }
    }

    @Test
    public void aRequestCarriesTheBaseFieldsOnceAtTheTopLevel() {
        String uid = signIn("Ann", 2).getUID();
        // Sends a step straight through the job queue with game id "0", outside any game screen.
        InjectionSingleton.getJobManager().addJobInBackground(new CallNextStepJob("41", "0"));
        idleUntil("the request", () -> !gameServer().received("CallNextStep").isEmpty());
        JsonObject body = gameServer().received("CallNextStep").get(0);
        Set<String> keys = new TreeSet<>();
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            keys.add(field.getKey());
            // Every value must be a primitive, so no field is wrapped in a nested object.
            assertTrue(field.getKey(), field.getValue().isJsonPrimitive());
        }
        assertEquals(new TreeSet<>(Arrays.asList("AppVersion", "ClientRequestId", "ClientTimeStamp", "DataVersion",
                "DeviceId", "DeviceType", "GameId", "NotificationId", "Step", "UID")), keys);
        assertEquals("ANDROID", body.get("DeviceType").getAsString());
        assertEquals(uid, body.get("UID").getAsString());
        assertEquals("41", body.get("Step").getAsString());
    }

    /**
     * Looks the rank string up by resource name, so a rank with no matching view_player_rank_
     * string makes getString throw.
     */
    private static String rankName(Activity activity, int rank) {
        return activity.getString(activity.getResources().getIdentifier("view_player_rank_" + rank, "string", activity.getPackageName()));
    }

    /**
     * Builds a UserInfo through Gson with only Win set, given as a JSON string.
     */
    private static UserInfo wins(int count) {
        return new Gson().fromJson("{\"Win\":\"" + count + "\"}", UserInfo.class);
    }
}
