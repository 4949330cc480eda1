// Stand-in for the Facebook SDK's FacebookSdk: initialization does nothing; no Facebook service exists here.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
