/*
 * Connects ProfileDialog to its layout. inject finds each required view in source, casts it into
 * the matching field and attaches listeners that forward taps to the dialog's handlers; reset
 * later sets those fields to null. Each cast ties an id to a widget type, so if a view's type
 * changes in the layout but the field type does not, the cast fails when inject runs.
 */
package com.renbevik.minigame.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class ProfileDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileDialog target, Object source) {
    View view;
    // Each lookup fails through the finder when the id is missing, and the quoted text names the
    // field or method that needed the view.
    view = finder.findRequiredView(source, R.id.iv_view_profile_avatar, "field 'ivViewProfileAvatar'");
    target.ivViewProfileAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_view_profile_win_result, "field 'tvViewProfileWinResult'");
    target.tvViewProfileWinResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_view_profile_loss_result, "field 'tvViewProfileLossResult'");
    target.tvViewProfileLossResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_view_profile_draw_result, "field 'tvViewProfileDrawResult'");
    target.tvViewProfileDrawResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name_display, "field 'tvName'");
    target.tvName = (TextView) view;
    // This view is both stored in ivStartEdit and made clickable. The listener passes the clicked
    // view on because OnEditClick takes a View argument.
    view = finder.findRequiredView(source, R.id.iv_start_edit, "field 'ivStartEdit' and method 'OnEditClick'");
    target.ivStartEdit = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnEditClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_display_name_container, "field 'rlDisplayNameContainer'");
    target.rlDisplayNameContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = (EditText) view;
    // The confirm image gets the same two bindings, but OnConfirmEditClick takes no argument, so
    // the clicked view is dropped.
    view = finder.findRequiredView(source, R.id.iv_confirm_edit, "field 'ivConfirmEdit' and method 'OnConfirmEditClick'");
    target.ivConfirmEdit = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnConfirmEditClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_edit_name_container, "field 'rlEditNameContainer'");
    target.rlEditNameContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_rank, "field 'ivRank'");
    target.ivRank = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) view;
    // The back button and the rank container below are bound for clicks only and get no field,
    // which is why reset does not touch them.
    view = finder.findRequiredView(source, R.id.tv_view_profile_back_btn, "method 'OnBackClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.OnBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_rank_container, "method 'onRankClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRankClick();
        }
      });
  }

  /**
   * Clears the twelve view fields set in inject; the four click listeners stay attached to their
   * views.
   */
  public static void reset(ProfileDialog target) {
    target.ivViewProfileAvatar = null;
    target.tvViewProfileWinResult = null;
    target.tvViewProfileLossResult = null;
    target.tvViewProfileDrawResult = null;
    target.tvName = null;
    target.ivStartEdit = null;
    target.rlDisplayNameContainer = null;
    target.etName = null;
    target.ivConfirmEdit = null;
    target.rlEditNameContainer = null;
    target.ivRank = null;
    target.tvRank = null;
  }
}
