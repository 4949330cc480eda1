/*
 * Shows the game-rule layout in a dialog that BaseDialog.setupDialog builds, and dismisses it from
 * its one bound button.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.SharedPreferences;

import butterknife.OnClick;

import com.renbevik.minigame.R;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

public class GameRuleDialog extends BaseDialog {
    JobManager jobManager;
    SharedPreferences sharedPreferences;
    public GameRuleDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences) {
        super(activity, eventBus);
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;
        setupDialog(R.layout.view_game_rule);
    }

    @OnClick(R.id.tv_view_game_rule_btn)
    void OnCancelClick(){
        dialog.dismiss();
    }
}
