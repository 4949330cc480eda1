/*
 * Lets a new player register either through Facebook or by choosing a name and avatar. The
 * Facebook route runs as a chain of steps. First, a successful login stores the Facebook user id
 * and asks the application to fetch the name and picture. Next, the fetch-complete event queues a
 * CreateAccountJob. Finally, the CreateAccountResponse either saves the new account and opens
 * WelcomeDialog, or clears the stored Facebook id. The name route hands off to ChooseAvatarDialog
 * and closes this dialog.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.renbevik.minigame.CommonFunction;
import com.renbevik.minigame.CustomApplication;
import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.MinigameCommonFunction;
import com.renbevik.minigame.R;
import com.renbevik.minigame.event.FetchFacebookNameAndPictureCompleteEvent;
import com.renbevik.minigame.infrastructure.job.CreateAccountJob;
import com.renbevik.minigame.infrastructure.response.CreateAccountResponse;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectRegisterDialog extends BaseDialog {

    JobManager jobManager;
    SharedPreferences sharedPreferences;
    public SelectRegisterDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences) {
        super(activity, eventBus);
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;
        setupDialog(R.layout.view_select_register);
        // Not cancelable, so the back key or a tap outside cannot close it; it closes only through
        // one of the registration paths.
        dialog.setCancelable(false);

    }

    @OnClick(R.id.iv_view_select_register_FB)
    void OnFBLoginClick(){
        // Asks for login with an empty read-permission list; the result comes back through the
        // callback registered below on the shared callback manager.
        LoginManager.getInstance().logInWithReadPermissions(activity, new ArrayList<String>());

        LoginManager.getInstance().registerCallback(InjectionSingleton.getCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The id is stored first because the fetch-complete handler reads it back
                        // from preferences to build the account.
                        DataSingleton.getInstance().setFacebookID (sharedPreferences, loginResult.getAccessToken().getUserId());
                        ((CustomApplication)activity.getApplication()).fetchFacebookNameAndPicture();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(activity, "FB login error", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @OnClick(R.id.bt_view_select_register_regEmail_btn)
    void OnRegNameClick(View view){
        ChooseAvatarDialog chooseAvatarDialog = new ChooseAvatarDialog(activity, eventBus);
        chooseAvatarDialog.show();
        dismissDialog();
    }

    public void onEventMainThread(final FetchFacebookNameAndPictureCompleteEvent event) {
        String imageURL = DataSingleton.getInstance().getFacebookImageURL(sharedPreferences);
        String UID = DataSingleton.getInstance().getFacebookID(sharedPreferences);
        String name = MinigameCommonFunction.GetMyDisplayName();
        // Everything the job needs is read back from preferences and from MinigameCommonFunction,
        // not from the event itself.
        jobManager.addJobInBackground(new CreateAccountJob(imageURL, "", UID, name));

        CommonFunction.showProgressDialog(activity);
    }

    public void onEventMainThread(final CreateAccountResponse response) {

        // A return code of "0000" counts as success; any other code is shown in a toast.
        if ("0000".equals(response.getReturnCode())) {

            // The username and picture URL are saved before WelcomeDialog is built, because its
            // constructor reads the login type and, for username logins, the saved username.
            DataSingleton.getInstance().setUsername(sharedPreferences, response.getUserInfo().getName());
            DataSingleton.getInstance().setFacebookImageURL(sharedPreferences, response.getUserInfo().getPicURL());

            DataSingleton.getInstance().setMyUserInfo(sharedPreferences, response.getUserInfo());
            final WelcomeDialog welcomeDialog = new WelcomeDialog(activity, eventBus, jobManager, sharedPreferences);
            welcomeDialog.show();
            dismissDialog();

            DataSingleton.getInstance().setUID(sharedPreferences, response.getUserInfo().getUID());
            DataSingleton.getInstance().setMyUserInfo(sharedPreferences, response.getUserInfo());
        } else {
            // Overwrites the stored Facebook id with an empty string, so the id from the failed
            // attempt is not kept.
            DataSingleton.getInstance().setFacebookID(sharedPreferences, "");
            Toast.makeText(activity, response.getReturnCode(), Toast.LENGTH_LONG).show();
        }

        // Closes the progress dialog that the fetch-complete handler opened, whether or not the
        // account was created.
        CommonFunction.cancelProgressDialog(activity);
    }
}
