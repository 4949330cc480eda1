/*
 * Binds the avatar dialog's layout to its fields and click handlers. ButterKnife.inject finds this
 * class by name and stores the back label, avatar image and name field in the target's public
 * fields. It then attaches listeners that forward taps on back, the two arrows and finish to the
 * dialog's methods. findRequiredView fails with the given description if any of these ids is
 * missing from view_choose_avatar.
 */
package com.renbevik.minigame.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class ChooseAvatarDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renbevik.minigame.dialog.ChooseAvatarDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_view_choose_avatar_back, "field 'tv_view_choose_avatar_back' and method 'onBackClick'");
    target.tv_view_choose_avatar_back = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    // The dialog reads and updates the avatar image and name field, but neither gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_view_choose_avatar_avatar, "field 'iv_view_choose_avatar_avatar'");
    target.iv_view_choose_avatar_avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_view_choose_avatar_name, "field 'et_view_choose_avatar_name'");
    target.et_view_choose_avatar_name = (EditText) view;
    // The arrows and the finish button are wired for clicks only, and no field is kept for them.
    view = finder.findRequiredView(source, R.id.iv_left_arrow, "method 'onLeftArrowClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onLeftArrowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "method 'onRightArrowClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onRightArrowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_choose_avatar_finish_btn, "method 'onFinishClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onFinishClick();
        }
      });
  }

  /**
   * Clears only the three stored fields; listeners stay on their views.
   */
  public static void reset(com.renbevik.minigame.dialog.ChooseAvatarDialog target) {
    target.tv_view_choose_avatar_back = null;
    target.iv_view_choose_avatar_avatar = null;
    target.et_view_choose_avatar_name = null;
  }
}
