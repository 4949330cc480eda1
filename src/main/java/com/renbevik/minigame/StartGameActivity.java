/*
 * Entry screen that either forwards to PlayActivity to resume a stored game or stays as the main
 * menu with a banner ad. On the menu path it queues GetAnnocmentJob in the background and shows
 * the start button at once if the Firebase token is recorded as reported, or later when a
 * SendMessageTokenResponse with code "0000" arrives. Job and token results come back as event-bus
 * events on the main thread: a failing code is shown as a toast, and a network timeout opens a
 * dialog to leave or retry. finish is overridden to also unregister from the event bus.
 */
package com.renbevik.minigame;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.renbevik.minigame.Enum.GameStatus;
import com.renbevik.minigame.infrastructure.job.GetAnnocmentJob;
import com.renbevik.minigame.infrastructure.response.GetAnnocmentResponse;
import com.renbevik.minigame.infrastructure.response.NetworkTimeoutResponse;
import com.renbevik.minigame.infrastructure.response.SendMessageTokenResponse;

public class StartGameActivity extends BaseActivity {
    @InjectView(R.id.startAdView)
    AdView startAdView;
    @InjectView(R.id.bt_start)
    public Button bt_start;

    /**
     * setContentView must run before ButterKnife.inject, because inject looks up bt_start and
     * startAdView in the inflated layout, and startAdView must be bound before loadAd is called on
     * it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start_game);
        ButterKnife.inject(this);

        MobileAds.initialize(getApplicationContext(), getString(R.string.start_activity_banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        startAdView.loadAd(adRequest);

        // A saved game is resumed directly in PlayActivity
        int gameStatus = DataSingleton.getInstance().getGameStatus(sharedPreferences);
        // Any status other than MAIN_MENU counts as a game in progress. It is resumed with init
        // type ResumeGame, and this screen closes so Back does not return to it.
        if (gameStatus != GameStatus.MAIN_MENU) {
            Intent i = new Intent(this, PlayActivity.class);
            i.putExtra(PlayActivity.ActivityInitType, PlayActivity.ResumeGame);
            startActivity(i);
            finish();
        } else {
            jobManager.addJobInBackground(new GetAnnocmentJob());
            // Without a reported token the button keeps the visibility set in the layout until the
            // token response handler below reveals it.
            if (DataSingleton.getInstance().getIsFirebaseTokenReported(sharedPreferences)) {
                bt_start.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * The base finish runs first, then this activity is unregistered so events posted afterwards
     * are not delivered to it.
     */
    @Override
    public void finish() {
        super.finish();
        eventBus.unregister(this);
    }

    /**
     * Wired as the bt_start click handler by the generated injector.
     */
    @OnClick(R.id.bt_start)
    public void OnStartClicked(View view) {
        // Notification data is cleared before a fresh game. Init type StartGame marks a new
        // game, while ResumeGame marks a resume.
        DataSingleton.getInstance().clearNotificationData(sharedPreferences);

        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra(PlayActivity.ActivityInitType, PlayActivity.StartGame);
        startActivity(intent);
        finish();
    }

    @Override
    public void onEventMainThread(GetAnnocmentResponse response) {
        super.onEventMainThread(response);
        // "0000" counts as success; comparing from the literal also accepts a null return code,
        // which then takes the toast branch.
        if (!"0000".equals(response.getReturnCode())) {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(this.getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A network timeout shows a dialog offering either to leave the app screen or to retry.
     */
    public void onEventMainThread(NetworkTimeoutResponse response) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle(getString(R.string.connection_error_title));

        alertDialogBuilder.setMessage(getString(R.string.connection_error_message));

        // Not cancelable, so Back or an outside tap cannot dismiss it; the user must pick one of
        // the two buttons.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setNegativeButton(getString(R.string.connection_error_leave), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                getActivity().finish();
            }
        });

        alertDialogBuilder.setPositiveButton(getString(R.string.connection_error_retry), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Retry starts a new StartGameActivity and finishes this one, so onCreate runs
                // again: it re-reads the game status and re-queues the announcement job.
                Intent i = new Intent(getActivity(), StartGameActivity.class);
                startActivity(i);

                dialog.dismiss();
                getActivity().finish();
            }
        });

        alertDialogBuilder.show();

    }

    public void onEventMainThread(SendMessageTokenResponse response) {
        // A success code reveals the start button that onCreate left in its layout state when the
        // token was not yet reported.
        if (response.getReturnCode().equals("0000")) {
            bt_start.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(this.getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
    }
}
