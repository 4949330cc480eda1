// Stand-in for Google Play services' App Invites entry point: no invitation service exists here, so none is ever found.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInvite {

    public static final Api API = new Api();

    /**
     * Always reports that no invitation was found: the status is not a success and there is no
     * invitation intent.
     */
    public static final AppInviteApi AppInviteApi = new AppInviteApi() {
        @Override
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean autoLaunchDeepLink) {
            return new PendingResult<AppInviteInvitationResult>(new AppInviteInvitationResult(new Status(false), null));
        }
    };

    private AppInvite() {
    }
}
