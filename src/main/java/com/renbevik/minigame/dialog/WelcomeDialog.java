/*
 * Greets a newly registered player, picking the name and avatar by the stored login type. A
 * Facebook login gets the display name and profile image. A username login gets a formatted title
 * with the saved username and a preset avatar chosen by the stored image number. The dialog cannot
 * be cancelled; its finish button dismisses it and posts RegistrationCompleteEvent.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renbevik.minigame.CircleTransform;
import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.Enum.LoginType;
import com.renbevik.minigame.MinigameCommonFunction;
import com.renbevik.minigame.R;
import com.renbevik.minigame.event.RegistrationCompleteEvent;
import com.path.android.jobqueue.JobManager;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class WelcomeDialog extends BaseDialog{
    JobManager jobManager;
    SharedPreferences sharedPreferences;
    @InjectView(R.id.tv_view_welcome_title) TextView tv_view_welcome_title;
    @InjectView(R.id.iv_view_welcome_avatar) ImageView iv_view_welcome_avatar;
    public WelcomeDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences) {
        super(activity, eventBus);
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;
        setupDialog(R.layout.view_welcome);

        dialog.setCancelable(false);

        // A login type other than Facebook or Username matches neither branch and leaves the title
        // and avatar as the layout defines them.
        if (DataSingleton.getInstance().getLoginType(sharedPreferences).equals(LoginType.Facebook)) {
            tv_view_welcome_title.setText(MinigameCommonFunction.GetMyDisplayName());
            MinigameCommonFunction.ShowMyProfileImage(activity, iv_view_welcome_avatar);
        }
        else if (DataSingleton.getInstance().getLoginType(sharedPreferences).equals(LoginType.Username)) {
            updateNameAndPictureFromUsername();
        }
    }

    @OnClick(R.id.tv_view_welcome_finish_btn)
    void OnCancelClick(){
        // Dismisses first, then posts RegistrationCompleteEvent as the last step of the
        // registration flow that SelectRegisterDialog started.
        dialog.dismiss();
        eventBus.post(new RegistrationCompleteEvent());
    }

    private void updateNameAndPictureFromFB() {
        tv_view_welcome_title.setText(String.format(activity.getString(R.string.view_welcome_title_w_parameter), DataSingleton.getInstance().getUsername(sharedPreferences)));

        String url = DataSingleton.getInstance().getFacebookImageURL(sharedPreferences);
        if(url != null && url != ""){
            Picasso.with(activity).load(url)
                    .transform(new CircleTransform())
                    .config(Bitmap.Config.RGB_565)
                    .into(iv_view_welcome_avatar);
        }
    }

    private void updateNameAndPictureFromUsername(){
        // The title string resource must hold one format placeholder, which String.format fills
        // with the saved username.
        tv_view_welcome_title.setText(String.format(activity.getString(R.string.view_welcome_title_w_parameter), DataSingleton.getInstance().getUsername(sharedPreferences)));

        // The avatar comes from the preset images, picked by the profile image number stored in
        // preferences.
        MinigameCommonFunction.ShowPresetProfileImage(activity, iv_view_welcome_avatar, DataSingleton.getInstance().getProfileImageNo(sharedPreferences));
    }
}
