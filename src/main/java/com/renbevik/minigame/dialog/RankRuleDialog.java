/*
 * Shows the player-ranking rules layout as a dialog, opened from ProfileDialog.onRankClick, and
 * closes it from its finish button.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.SharedPreferences;

import butterknife.OnClick;

import com.renbevik.minigame.R;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

public class RankRuleDialog extends BaseDialog {

    JobManager jobManager;
    SharedPreferences sharedPreferences;

    public RankRuleDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences) {
        super(activity, eventBus);
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;
        setupDialog(R.layout.view_player_ranking);
    }

    @OnClick(R.id.tv_view_player_rank_finish)
    void OnCancelClick(){
        dialog.dismiss();
    }
}
