// Stand-in for Google Play services' AppInviteReferral: reads the deep link from an invitation intent.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    private AppInviteReferral() {
    }

    /**
     * The intent's data URI as a string, or null when there is no intent or no data.
     */
    public static String getDeepLink(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }
}
