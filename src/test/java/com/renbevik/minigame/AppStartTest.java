package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** App start and device registration. */
public class AppStartTest extends AppHarness {

    @Test
    public void newDeviceGetsItsUidAndReportsItsTokenOnce() throws Exception {
        // Blocks until the UID is stored and the token is reported, which covers both start-up
        // requests.
        awaitRegistration();

        String uid = data().getUID(prefs());
        assertEquals(1, gameServer().received("SendNotificationID").size());
        // The issued UID must be all digits.
        assertTrue(uid.matches("\\d+"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                gameServer().received("SendMessageToken").get(0).get("FirebaseId").getAsString());
        assertTrue(data().getIsFirebaseTokenReported(prefs()));

        // The rename is done directly on the server, as another device would do it, so only the
        // app's start-up refresh can bring the new name into the stored profile.
        signIn("Ann", 2);
        JsonObject rename = new JsonObject();
        rename.addProperty("UID", uid);
        rename.addProperty("Name", "Ann Lee");
        post("EditUserName", rename);
        restartApp();
        idleUntil("the profile", () -> "Ann Lee".equals(data().getMyUserInfo(prefs()).getName()));

        assertEquals(uid, data().getUID(prefs()));
        // After the restart the counts are still 1 each: a stored UID and a reported token stop
        // registration from running again.
        assertEquals(1, gameServer().received("SendNotificationID").size());
        assertEquals(1, gameServer().received("SendMessageToken").size());

        // With the stored UID set to 999999, the restarted app's start-up request is expected to
        // be refused and the error_1000 text toasted.
        data().setUID(prefs(), "999999");
        restartApp();
        String refused = RuntimeEnvironment.getApplication().getString(R.string.error_1000);
        idleUntil("the refusal told", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }
}
