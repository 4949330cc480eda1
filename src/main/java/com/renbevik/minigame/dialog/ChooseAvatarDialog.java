/*
 * Handles first-time account setup. The user cycles through five preset avatars, types a name, and
 * taps Finish, which queues a CreateAccountJob and shows a progress dialog. The result arrives as
 * a CreateAccountResponse on the main thread through the event bus registration made in
 * BaseDialog. On success the name, image number, user info and UID are saved through
 * DataSingleton, and WelcomeDialog replaces this dialog. Back returns to SelectRegisterDialog
 * instead.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renbevik.minigame.CommonFunction;
import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.MinigameCommonFunction;
import com.renbevik.minigame.R;
import com.renbevik.minigame.infrastructure.job.CreateAccountJob;
import com.renbevik.minigame.infrastructure.response.CreateAccountResponse;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

public class ChooseAvatarDialog extends BaseDialog {

    @InjectView(R.id.tv_view_choose_avatar_back) public TextView tv_view_choose_avatar_back;
    @InjectView(R.id.iv_view_choose_avatar_avatar) public ImageView iv_view_choose_avatar_avatar;
    @InjectView(R.id.et_view_choose_avatar_name) public EditText et_view_choose_avatar_name;

    /**
     * Always between 1 and 5; the arrows wrap at both ends, and this value is sent as the avatar
     * choice.
     */
    int currentProfileImageNo = 1;
    /**
     * These initializers run after BaseDialog's constructor returns, so they are already set when
     * this constructor's body runs.
     */
    JobManager jobManager = InjectionSingleton.getJobManager();
    SharedPreferences sharedPreferences = InjectionSingleton.getSharedPreferences();

    public ChooseAvatarDialog(Activity activity, EventBus eventBus) {
        super(activity, eventBus);
        setupDialog(R.layout.view_choose_avatar);
        // Because it is not cancelable, the back key and outside taps leave it open; only the back
        // label or a successful account creation closes it.
        dialog.setCancelable(false);
        MinigameCommonFunction.ShowPresetProfileImage(activity, iv_view_choose_avatar_avatar, currentProfileImageNo);
    }

    @OnClick(R.id.tv_view_choose_avatar_back)
    public void onBackClick(){
        dismissDialog();

        SelectRegisterDialog selectRegisterDialog = new SelectRegisterDialog(activity, eventBus, jobManager, sharedPreferences);
        selectRegisterDialog.show();
    }

    @OnClick(R.id.iv_left_arrow)
    public void onLeftArrowClick(){
        // Wraps backwards, so 1 goes to 5 and 3 goes to 2.
        if (currentProfileImageNo <= 1)
            currentProfileImageNo = 5;
        else
            currentProfileImageNo--;

        MinigameCommonFunction.ShowPresetProfileImage(activity, iv_view_choose_avatar_avatar, currentProfileImageNo);
    }

    @OnClick(R.id.iv_right_arrow)
    public void onRightArrowClick(){
        // Wraps forwards, so 5 goes to 1 and 2 goes to 3.
        if (currentProfileImageNo >= 5)
            currentProfileImageNo = 1;
        else
            currentProfileImageNo++;

        MinigameCommonFunction.ShowPresetProfileImage(activity, iv_view_choose_avatar_avatar, currentProfileImageNo);
    }

    @OnClick(R.id.tv_view_choose_avatar_finish_btn)
    public void onFinishClick(){
        // A name of only spaces trims to empty and is refused here.
        if(et_view_choose_avatar_name.getText().toString().trim().equals("")){
            Toast.makeText(activity, "Please enter your name", Toast.LENGTH_SHORT).show();
        }else{
            // The image number is passed as a string, so image 3 becomes "3"; the first and third
            // arguments are empty strings.
            jobManager.addJobInBackground(new CreateAccountJob("", currentProfileImageNo+"", "", et_view_choose_avatar_name.getText().toString().trim()));
            CommonFunction.showProgressDialog(activity);
        }
    }

    public void onEventMainThread(CreateAccountResponse response){
        // Any other return code is shown to the user as-is in a long toast, and the dialog stays
        // open for another try.
        if("0000".equals(response.getReturnCode())){
            DataSingleton.getInstance()
                    .setUsername(sharedPreferences, et_view_choose_avatar_name.getText().toString().trim());
            DataSingleton.getInstance().setProfileImageNo(sharedPreferences, currentProfileImageNo);
            DataSingleton.getInstance().setMyUserInfo(sharedPreferences, response.getUserInfo());
            WelcomeDialog welcomeDialog = new WelcomeDialog(activity, eventBus, jobManager, sharedPreferences);
            welcomeDialog.show();
            dismissDialog();
            DataSingleton.getInstance().setUID(sharedPreferences, response.getUserInfo().getUID());
            DataSingleton.getInstance().setMyUserInfo(sharedPreferences, response.getUserInfo());
        }else{
            Toast.makeText(activity, response.getReturnCode(), Toast.LENGTH_LONG).show();
        }
        // Runs in both branches, so the progress dialog opened by onFinishClick always closes.
        CommonFunction.cancelProgressDialog(activity);
    }
}
