/*
 * Wires the close button of the game-rule layout to GameRuleDialog. inject looks the view up in
 * the source and forwards each tap to OnCancelClick.
 */
package com.renbevik.minigame.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class GameRuleDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GameRuleDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_game_rule_btn, "method 'OnCancelClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnCancelClick();
        }
      });
  }

  /**
   * There is nothing to clear here, because no view is kept in a field.
   */
  public static void reset(GameRuleDialog target) {
  }
}
