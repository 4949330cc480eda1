/*
 * Base for the app's activities: on creation it takes the shared EventBus, JobManager and
 * SharedPreferences from InjectionSingleton, gets Firebase Analytics and builds an auto-managed
 * GoogleApiClient with the App Invite API. It is subscribed to the bus only between onResume and
 * onPause, so only the foreground activity gets posted responses on the main thread. An
 * announcement response is either shown through CommonFunction.HandleAnnouncement or answered at
 * once with HandleAnnouncementCompleteEvent. A static flag shared by all activities records that
 * one was shown.
 */
package com.renbevik.minigame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renbevik.minigame.event.HandleAnnouncementCompleteEvent;
import com.renbevik.minigame.infrastructure.response.GetAnnocmentResponse;
import com.renbevik.minigame.infrastructure.response.QueryResponse;
import com.renbevik.minigame.infrastructure.response.responseObject.AnnocementInfo;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so there is one value per process across every activity. Once it is set, later
     * announcements are skipped unless their cancellable flag is "N".
     */
    public static boolean processedAnnouncement = false;
    public FirebaseAnalytics mFirebaseAnalytics;
    public EventBus eventBus;
    public JobManager jobManager;
    public SharedPreferences sharedPreferences;

    public Activity thisActivity;

    protected GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventBus = InjectionSingleton.getEventBus();
        jobManager = InjectionSingleton.getJobManager();
        sharedPreferences = InjectionSingleton.getSharedPreferences();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        thisActivity = this;

        // Create a GoogleApiClient instance
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(AppInvite.API)
                .build();

    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    public void onEventMainThread(QueryResponse queryResponse) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result this activity receives is also handed to the shared callback manager, after
        // the superclass has seen it.
        InjectionSingleton.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    public Activity getActivity(){
        return this;
    }

    public void onEventMainThread(GetAnnocmentResponse response) {

        // Only a return code of "0000" is handled; any other code posts nothing. Example: id "A1",
        // alwaysPop "N", a stored last-read id of "A1" and the flag false skip the dialog and post
        // completion.
        if (response.getReturnCode().equals("0000")) {
            final AnnocementInfo info = response.getAnnocementInfo();

            if (info == null) {
                eventBus.post(new HandleAnnouncementCompleteEvent());
            } else if (info != null && !"".equals(info.getAnnocementId())) {


                if (processedAnnouncement && !"N".equals(info.getCancellable())) {
                    eventBus.post(new HandleAnnouncementCompleteEvent());
                } else if (!"Y".equals(info.getAlwaysPop()) && DataSingleton.getInstance().getLastReadAnnouncementId(sharedPreferences).equals(info.getAnnocementId())) {
                    eventBus.post(new HandleAnnouncementCompleteEvent());
                } else {
                    CommonFunction.HandleAnnouncement(this, sharedPreferences, eventBus, info);
                    // Set after the dialog is shown, so the first check applies to the next
                    // response in any activity.
                    processedAnnouncement = true;
                }
            } else {
                eventBus.post(new HandleAnnouncementCompleteEvent());
            }

        }
    }

}
