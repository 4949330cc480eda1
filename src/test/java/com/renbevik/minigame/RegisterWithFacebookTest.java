/*
 * Registers through the Facebook sign-in and checks the CreateAccount body and the welcome dialog.
 * A second test calls the application's name-and-picture fetch with no access token.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A new device registers with Facebook (sign-in stand-in, picture stand-in server). */
public class RegisterWithFacebookTest extends AppHarness {

    @Test
    public void facebookSignInCreatesTheAccountWithTheFetchedNameAndPicture() {
        awaitRegistration();
        start(PlayActivity.class, playIntent(PlayActivity.StartGame));
        idleUntil("the register choice", () -> dialog() != null && dialog().findViewById(R.id.iv_view_select_register_FB) != null);
        click(dialog().getWindow().getDecorView(), R.id.iv_view_select_register_FB);

        idleUntil("the welcome", () -> dialog() != null && dialog().findViewById(R.id.tv_view_welcome_title) != null);
        Dialog welcome = dialog();
        JsonObject sent = gameServer().received("CreateAccount").get(0);
        assertEquals(AccessToken.STAND_IN_USER_ID, sent.get("FBId").getAsString());
        assertEquals(AccessToken.STAND_IN_USER_NAME, sent.get("Name").getAsString());
        // The picture URL is built from the Graph picture server's base URL, the user id and
        // "/picture.png".
        assertEquals(servers.graphPictureServer().url() + "/" + AccessToken.STAND_IN_USER_ID + "/picture.png",
                sent.get("PicURL").getAsString());
        // Unlike the name path, the welcome title here is the bare name, not the formatted welcome
        // string.
        assertEquals(AccessToken.STAND_IN_USER_NAME, text(welcome.findViewById(R.id.tv_view_welcome_title)));
        assertEquals(data().getUID(prefs()), sent.get("UID").getAsString());
    }

    @Test
    public void aFailedNameRequestPostsNoCompletion() {
        awaitRegistration();
        // With the token cleared the name request fails, so the completion flag must stay false
        // after a second of idling.
        AccessToken.setCurrentAccessToken(null);
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        app.fetchFacebookNameAndPicture();
        idle(1000);
        assertFalse(app.facebookNameAndPictureFetched);
    }
}
