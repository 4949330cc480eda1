/*
 * Shows one player's profile: win, loss and draw text, name, avatar and rank. If the profile is
 * the current user's own, it also lets them rename themselves. Renaming swaps the name row for an
 * edit row and queues an EditUserNameJob. The EditUserNameResponse that comes back on the event
 * bus then commits or rolls back the name and brings the display row back. The back button
 * dismisses the dialog and posts ProfileDialogCloseEvent, and tapping the rank area opens
 * RankRuleDialog with the same collaborators.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renbevik.minigame.CommonFunction;
import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.MinigameCommonFunction;
import com.renbevik.minigame.R;
import com.renbevik.minigame.event.ProfileDialogCloseEvent;
import com.renbevik.minigame.infrastructure.job.EditUserNameJob;
import com.renbevik.minigame.infrastructure.response.EditUserNameResponse;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

public class ProfileDialog extends BaseDialog {
    JobManager jobManager;
    SharedPreferences sharedPreferences;

    @InjectView(R.id.iv_view_profile_avatar)
    ImageView ivViewProfileAvatar;
    @InjectView(R.id.tv_view_profile_win_result)
    TextView tvViewProfileWinResult;
    @InjectView(R.id.tv_view_profile_loss_result)
    TextView tvViewProfileLossResult;
    @InjectView(R.id.tv_view_profile_draw_result)
    TextView tvViewProfileDrawResult;
    @InjectView(R.id.tv_name_display)
    TextView tvName;
    @InjectView(R.id.iv_start_edit)
    ImageView ivStartEdit;
    @InjectView(R.id.rl_display_name_container)
    RelativeLayout rlDisplayNameContainer;
    @InjectView(R.id.etName)
    EditText etName;
    @InjectView(R.id.iv_confirm_edit)
    ImageView ivConfirmEdit;
    @InjectView(R.id.rl_edit_name_container)
    RelativeLayout rlEditNameContainer;
    @InjectView(R.id.iv_rank)
    ImageView ivRank;
    @InjectView(R.id.tv_rank)
    TextView tvRank;
    /**
     * The player being shown; its name is changed in place after a successful rename.
     */
    UserInfo userInfo;

    public ProfileDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences, UserInfo userInfo) {
        super(activity, eventBus);
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;
        // Must be assigned before setupDialog runs, because the overridden setupDialog reads it
        // right away.
        this.userInfo = userInfo;
        setupDialog(R.layout.view_profile);
    }

    @Override
    protected void setupDialog(int layoutId){
        // The bound view fields are read right after this call, so they must already be injected
        // when it returns.
        super.setupDialog(layoutId);

        tvViewProfileWinResult.setText(userInfo.getWin());
        tvViewProfileLossResult.setText(userInfo.getLost());
        tvViewProfileDrawResult.setText(userInfo.getDraw());
        tvName.setText(userInfo.getName());
        etName.setText(userInfo.getName());
        MinigameCommonFunction.ShowUserInfoAvatar(activity, userInfo, ivViewProfileAvatar);
        MinigameCommonFunction.ShowUserInfoRankImage(activity, userInfo, ivRank);
        tvRank.setText(MinigameCommonFunction.GetRankName(activity, userInfo));

        // The edit icon is shown only when this profile's UID equals the UID of the locally stored
        // user. For anyone else it is made invisible but still keeps its space in the layout.
        if (userInfo.getUID().equals(DataSingleton.getInstance().getMyUserInfo(sharedPreferences).getUID())){
            ivStartEdit.setVisibility(View.VISIBLE);
        }
        else{
            ivStartEdit.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.tv_view_profile_back_btn)
    void OnBackClick(){
        dialog.dismiss();
        eventBus.post(new ProfileDialogCloseEvent());
    }

    @OnClick(R.id.iv_start_edit)
    void OnEditClick(View v){
        // Swaps the name display row for the edit row; etName already holds the current name, set
        // in setupDialog.
        rlDisplayNameContainer.setVisibility(View.INVISIBLE);
        rlEditNameContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_confirm_edit)
    void OnConfirmEditClick(){
        // The typed text is sent as is, and the progress dialog stays up until
        // onEventMainThread(EditUserNameResponse) cancels it.
        jobManager.addJobInBackground(new EditUserNameJob(etName.getText().toString()));
        CommonFunction.showProgressDialog(activity);
    }

    public void onEventMainThread(final EditUserNameResponse response) {
        // Only the return code "0000" counts as success. The new name is then written to userInfo
        // and to the label, and saved through DataSingleton as the current user's info.
        if ("0000".equals(response.getReturnCode())) {
            userInfo.setName(etName.getText().toString());
            tvName.setText(etName.getText().toString());
            DataSingleton.getInstance().setMyUserInfo(sharedPreferences, userInfo);

            rlDisplayNameContainer.setVisibility(View.VISIBLE);
            rlEditNameContainer.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(activity, "EditUserName return: " + response.getReturnCode(), Toast.LENGTH_LONG).show();
            // On failure the edit box is reset to the name still shown in the label, so the next
            // edit starts from the last accepted name.
            etName.setText(tvName.getText().toString());
            rlDisplayNameContainer.setVisibility(View.VISIBLE);
            rlEditNameContainer.setVisibility(View.INVISIBLE);
        }

        // Runs on both paths and closes the progress dialog that OnConfirmEditClick opened.
        CommonFunction.cancelProgressDialog(activity);
    }

    @OnClick(R.id.rl_rank_container)
    public void onRankClick(){
        final RankRuleDialog rankRuleDialog = new RankRuleDialog(activity, eventBus, jobManager, sharedPreferences);
        rankRuleDialog.show();
    }
}
