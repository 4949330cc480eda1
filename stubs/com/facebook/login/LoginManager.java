// Stand-in for the Facebook SDK's LoginManager: every login signs in the one stand-in account.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * A login asked for is delivered once a callback is registered, so the app may register it after
 * asking (as it does). The result is posted to the main thread.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private boolean loginPending;
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        loginPending = true;
        deliverIfReady();
    }

    public synchronized void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        deliverIfReady();
    }

    private void deliverIfReady() {
        if (!loginPending || callback == null) {
            return;
        }
        loginPending = false;
        final AccessToken token = new AccessToken(AccessToken.STAND_IN_USER_ID);
        AccessToken.setCurrentAccessToken(token);
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onSuccess(new LoginResult(token));
            }
        });
    }
}
