/*
 * Binds the views of the find-player dialog layout to the fields of a FindPlayerDialog and wires
 * its click listeners through ButterKnife. inject looks up each view by id in source, casts it to
 * the field's widget type and stores it on target. The three language icons all forward to
 * target.onClick with the clicked view, so that one handler tells them apart by id. The send
 * button forwards to OnSendLinkClick with no argument. reset later clears the stored fields.
 */
package com.renbevik.minigame.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class FindPlayerDialog$$ViewInjector {
  /**
   * Every lookup is required, and each description names the field or method so that ButterKnife's
   * error identifies which id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.renbevik.minigame.dialog.FindPlayerDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_view_find_player_avatar, "field 'iv_view_find_player_avatar'");
    target.iv_view_find_player_avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_view_find_player_dialogue, "field 'et_view_find_player_dialogue'");
    target.et_view_find_player_dialogue = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_view_find_player_eng, "field 'ivViewFindPlayerEng' and method 'onClick'");
    target.ivViewFindPlayerEng = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_view_find_player_hk, "field 'ivViewFindPlayerHk' and method 'onClick'");
    target.ivViewFindPlayerHk = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_view_find_player_chi, "field 'ivViewFindPlayerChi' and method 'onClick'");
    target.ivViewFindPlayerChi = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The send button has no field, so it is looked up only to attach its listener, and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_view_find_player_find_player_btn, "method 'OnSendLinkClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.OnSendLinkClick();
        }
      });
  }

  /**
   * Nulls the five view fields but leaves the listeners that inject set on their views.
   */
  public static void reset(com.renbevik.minigame.dialog.FindPlayerDialog target) {
    target.iv_view_find_player_avatar = null;
    target.et_view_find_player_dialogue = null;
    target.ivViewFindPlayerEng = null;
    target.ivViewFindPlayerHk = null;
    target.ivViewFindPlayerChi = null;
  }
}
