/*
 * Binds the game-finish dialog layout to a GameFinishDialog through ButterKnife. inject finds each
 * view by id in source, casts it to the field's type, stores it on target, and attaches click
 * listeners to the three action layouts. reset nulls all thirteen fields.
 */
package com.renbevik.minigame.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class GameFinishDialog$$ViewInjector {
  /**
   * Every lookup is required, so each id must exist in the layout that source holds. The
   * description string names the field or method for ButterKnife's error when an id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.renbevik.minigame.dialog.GameFinishDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_game_finish_winner, "field 'tvViewGameFinishWinner'");
    target.tvViewGameFinishWinner = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_game_finish_new_game, "field 'rlGameFinishNewGame' and method 'onNewGameClick'");
    target.rlGameFinishNewGame = (RelativeLayout) view;
    // The new-game, rematch and share listeners each ignore the clicked view and call a
    // no-argument handler: onNewGameClick, onRematchClick and onShareClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onNewGameClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_game_finish_rematch, "field 'rlGameFinishRematch' and method 'onRematchClick'");
    target.rlGameFinishRematch = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRematchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_game_finish_share, "field 'rlGameFinishShare' and method 'onShareClick'");
    target.rlGameFinishShare = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onShareClick();
        }
      });
    // The padding spacers are stored as plain Views with no cast, since the dialog only changes
    // their visibility.
    view = finder.findRequiredView(source, R.id.v_player_1_padding, "field 'vPlayer1Padding'");
    target.vPlayer1Padding = view;
    view = finder.findRequiredView(source, R.id.iv_view_game_finish_player1, "field 'ivViewGameFinishPlayer1'");
    target.ivViewGameFinishPlayer1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.v_player_2_padding, "field 'vPlayer2Padding'");
    target.vPlayer2Padding = view;
    view = finder.findRequiredView(source, R.id.iv_view_game_finish_player2, "field 'ivViewGameFinishPlayer2'");
    target.ivViewGameFinishPlayer2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_view_game_finish_title, "field 'tvViewGameFinishTitle'");
    target.tvViewGameFinishTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_player1_rank, "field 'ivPlayer1Rank'");
    target.ivPlayer1Rank = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_player1_rank, "field 'tvPlayer1Rank'");
    target.tvPlayer1Rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_player2_rank, "field 'ivPlayer2Rank'");
    target.ivPlayer2Rank = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_player2_rank, "field 'tvPlayer2Rank'");
    target.tvPlayer2Rank = (TextView) view;
  }

  /**
   * Clears the same thirteen fields that inject set; the click listeners on the views are not
   * removed.
   */
  public static void reset(com.renbevik.minigame.dialog.GameFinishDialog target) {
    target.tvViewGameFinishWinner = null;
    target.rlGameFinishNewGame = null;
    target.rlGameFinishRematch = null;
    target.rlGameFinishShare = null;
    target.vPlayer1Padding = null;
    target.ivViewGameFinishPlayer1 = null;
    target.vPlayer2Padding = null;
    target.ivViewGameFinishPlayer2 = null;
    target.tvViewGameFinishTitle = null;
    target.ivPlayer1Rank = null;
    target.tvPlayer1Rank = null;
    target.ivPlayer2Rank = null;
    target.tvPlayer2Rank = null;
  }
}
