/*
 * Binds the finish button of the rank-rule layout so each tap calls RankRuleDialog.OnCancelClick.
 * No view is kept in a field, so reset has nothing to clear.
 */
package com.renbevik.minigame.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class RankRuleDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RankRuleDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_player_rank_finish, "method 'OnCancelClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnCancelClick();
        }
      });
  }

  public static void reset(RankRuleDialog target) {
  }
}
