/*
 * Binds WelcomeDialog's title text and avatar image fields and sends taps on the finish button to
 * OnCancelClick; reset later drops the two field references.
 */
package com.renbevik.minigame.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class WelcomeDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelcomeDialog target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so each id
    // here must exist in the welcome layout.
    view = finder.findRequiredView(source, R.id.tv_view_welcome_title, "field 'tv_view_welcome_title'");
    target.tv_view_welcome_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_view_welcome_avatar, "field 'iv_view_welcome_avatar'");
    target.iv_view_welcome_avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_view_welcome_finish_btn, "method 'OnCancelClick'");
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
   * Only the fields are cleared; the finish button's listener stays attached.
   */
  public static void reset(WelcomeDialog target) {
    target.tv_view_welcome_title = null;
    target.iv_view_welcome_avatar = null;
  }
}
