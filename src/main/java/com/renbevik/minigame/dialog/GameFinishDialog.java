/*
 * Shows the end-of-game dialog. The constructor fills the two player slots, ranks and winner line
 * from the player list. It sets the title and spacers from the game's winner and win row, and
 * hides rematch for a local user outside the game or after a player left. New game queues a
 * LeaveGameJob and closes; share asks the PlayActivity for the find-player dialog and closes.
 * Rematch only queues a RematchGameJob, and the dialog closes later when an EventBus rematch
 * response with code 0000 or a rematch notification arrives.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renbevik.minigame.CommonFunction;
import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.MinigameCommonFunction;
import com.renbevik.minigame.PlayActivity;
import com.renbevik.minigame.R;
import com.renbevik.minigame.event.RematchNotificationReceivedEvent;
import com.renbevik.minigame.infrastructure.job.LeaveGameJob;
import com.renbevik.minigame.infrastructure.job.RematchGameJob;
import com.renbevik.minigame.infrastructure.response.RematchGameResponse;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GameFinishDialog extends BaseDialog {
    @InjectView(R.id.tv_view_game_finish_winner)
    TextView tvViewGameFinishWinner;
    JobManager jobManager;
    SharedPreferences sharedPreferences;
    /**
     * The game's start id marks player 1 and its player id marks player 2; its winner id and win
     * row drive the winner display.
     */
    GameInfo gameInfo;
    List<UserInfo> userInfoList;

    public GameFinishDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences, GameInfo gameInfo, List<UserInfo> userInfoList) {
        super(activity, eventBus);

        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;
        this.gameInfo = gameInfo;
        this.userInfoList = userInfoList;

        setupDialog(R.layout.view_game_finish);

        // A user matching the start id fills slot 1 and one matching the player id fills slot 2.
        // Because of the else-if, a UID equal to both fills only slot 1, and users matching
        // neither get no slot. The winner line is set only for a user whose UID equals the winner
        // id; if none does, it keeps its layout text.
        for (UserInfo userInfo : userInfoList) {
            if (userInfo.getUID().equals(gameInfo.getGameStartId())) {
                MinigameCommonFunction.ShowUserInfoAvatar(activity, userInfo, ivViewGameFinishPlayer1);
                MinigameCommonFunction.ShowUserInfoRankImage(activity, userInfo, ivPlayer1Rank);
                tvPlayer1Rank.setText(MinigameCommonFunction.GetRankName(activity, userInfo));
            } else if (userInfo.getUID().equals(gameInfo.getGamePlayerId())) {
                MinigameCommonFunction.ShowUserInfoAvatar(activity, userInfo, ivViewGameFinishPlayer2);
                MinigameCommonFunction.ShowUserInfoRankImage(activity, userInfo, ivPlayer2Rank);
                tvPlayer2Rank.setText(MinigameCommonFunction.GetRankName(activity, userInfo));
            }

            if(gameInfo.getGameWinnerId().equals(userInfo.getUID())) {
                tvViewGameFinishWinner.setText(String.format(activity.getString(R.string.view_game_finish_winner), userInfo.getName()));
            }
        }

        if (isPlayerLeft()) {
            tvViewGameFinishTitle.setText(activity.getString(R.string.view_game_finish_title_player_left));
        } else {
            tvViewGameFinishTitle.setText(activity.getString(R.string.view_game_finish_title));
        }

        // The winner's spacer is hidden and the other spacer shown: a winning player 1 hides
        // vPlayer1Padding and shows vPlayer2Padding, and the reverse applies for player 2. A
        // winner id matching neither player hides both spacers.
        if (gameInfo.getGameWinnerId().equals(gameInfo.getGameStartId())) {
            vPlayer1Padding.setVisibility(View.GONE);
            vPlayer2Padding.setVisibility(View.VISIBLE);
        } else if (gameInfo.getGameWinnerId().equals(gameInfo.getGamePlayerId())) {
            vPlayer1Padding.setVisibility(View.VISIBLE);
            vPlayer2Padding.setVisibility(View.GONE);
        } else {
            vPlayer1Padding.setVisibility(View.GONE);
            vPlayer2Padding.setVisibility(View.GONE);
        }

        // Rematch is hidden when the local UID matches neither player, and again below whenever
        // isPlayerLeft is true. Both checks only hide the button, so otherwise it keeps its layout
        // visibility.
        if (!DataSingleton.getInstance().getUID(sharedPreferences).equals(gameInfo.getGameStartId())
                && !DataSingleton.getInstance().getUID(sharedPreferences).equals(gameInfo.getGamePlayerId())) {
            rlGameFinishRematch.setVisibility(View.GONE);
        }

        if (isPlayerLeft()) {
            rlGameFinishRematch.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog show() {
        return super.show();
    }

    @InjectView(R.id.rl_game_finish_new_game)
    RelativeLayout rlGameFinishNewGame;
    /**
     * Leaves the game named in gameInfo as a background job, then closes the dialog at once
     * without waiting for the job.
     */
    @OnClick(R.id.rl_game_finish_new_game)
    public void onNewGameClick() {
        jobManager.addJobInBackground(new LeaveGameJob(gameInfo.getGameId()));
        dialog.dismiss();
    }

    @InjectView(R.id.rl_game_finish_rematch)
    RelativeLayout rlGameFinishRematch;
    /**
     * Uses the game id stored in shared preferences rather than the one in gameInfo, and does not
     * close the dialog. Closing waits for one of the onEventMainThread handlers below.
     */
    @OnClick(R.id.rl_game_finish_rematch)
    public void onRematchClick() {
        RematchGameJob rematchGameJob = new RematchGameJob(DataSingleton.getInstance().getGameId(sharedPreferences));
        jobManager.addJobInBackground(rematchGameJob);
    }

    @InjectView(R.id.rl_game_finish_share)
    RelativeLayout rlGameFinishShare;
    /**
     * The cast requires activity to be a PlayActivity; any other Activity throws
     * ClassCastException here.
     */
    @OnClick(R.id.rl_game_finish_share)
    public void onShareClick() {
        ((PlayActivity) activity).showFindPlayerDialog();
        dialog.dismiss();
    }

    /**
     * Only return code 0000 dismisses the dialog; any other code leaves it open with the rematch
     * button still shown.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RematchGameResponse rematchGameResponse) {
        if ("0000".equals(rematchGameResponse.getReturnCode())) {
            dialog.dismiss();
        }
    }

    /**
     * A rematch notification closes the dialog whatever the event holds.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(RematchNotificationReceivedEvent rematchNotificationReceivedEvent) {
        dialog.dismiss();
    }

    @InjectView(R.id.v_player_1_padding)
    View vPlayer1Padding;
    @InjectView(R.id.iv_view_game_finish_player1)
    ImageView ivViewGameFinishPlayer1;

    @InjectView(R.id.v_player_2_padding)
    View vPlayer2Padding;
    @InjectView(R.id.iv_view_game_finish_player2)
    ImageView ivViewGameFinishPlayer2;
    @InjectView(R.id.tv_view_game_finish_title)
    TextView tvViewGameFinishTitle;

    @InjectView(R.id.iv_player1_rank)
    ImageView ivPlayer1Rank;
    @InjectView(R.id.tv_player1_rank)
    TextView tvPlayer1Rank;
    @InjectView(R.id.iv_player2_rank)
    ImageView ivPlayer2Rank;
    @InjectView(R.id.tv_player2_rank)
    TextView tvPlayer2Rank;

    /**
     * Example: an empty win row with winner id u1 gives true, while any non-empty win row or an
     * empty winner id gives false.
     */
    private boolean isPlayerLeft() {
        // a player left when there is no winning row but a winner is set
        return gameInfo.getGameWinRow().equals("") && gameInfo.getGameWinnerId().length() > 0;
    }

    /**
     * Waits five seconds on a new thread, then builds and shows a rating prompt on the UI thread.
     * Cancel just closes the prompt; OK calls CommonFunction.OpenGooglePlayForRating and then
     * closes it.
     */
    private void askForRating() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt only cuts the wait short; the prompt is still posted.
                    Thread.sleep(5000);
                } catch (InterruptedException ex) {
                }

                try {
                    // The AlertDialog is built inside runOnUiThread because Android views must be
                    // created and shown on the main thread. Any exception while building it is
                    // swallowed, and then no prompt appears.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(activity.getString(R.string.ask_for_rating_title));
                                builder.setMessage(activity.getString(R.string.ask_for_rating_message));
                                builder.setCancelable(true);

                                builder.setNegativeButton(activity.getString(R.string.ask_for_rating_cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });

                                builder.setPositiveButton(activity.getString(R.string.ask_for_rating_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                CommonFunction.OpenGooglePlayForRating(activity);

                                                dialog.dismiss();
                                            }
                                        });

                                builder.show();
                            } catch (Exception ex) {
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        };
        thread.start();
    }
}
