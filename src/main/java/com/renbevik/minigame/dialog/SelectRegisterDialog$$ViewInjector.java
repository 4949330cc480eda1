/*
 * Connects the two sign-up choices of the register layout to SelectRegisterDialog: the Facebook
 * image goes to OnFBLoginClick and the name-registration button goes to OnRegNameClick.
 */
package com.renbevik.minigame.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class SelectRegisterDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectRegisterDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_view_select_register_FB, "method 'OnFBLoginClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnFBLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_view_select_register_regEmail_btn, "method 'OnRegNameClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed on because OnRegNameClick takes a View parameter.
          target.OnRegNameClick(p0);
        }
      });
  }

  /**
   * Empty because both bindings are click listeners only.
   */
  public static void reset(SelectRegisterDialog target) {
  }
}
