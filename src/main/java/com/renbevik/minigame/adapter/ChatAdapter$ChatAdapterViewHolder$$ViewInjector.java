/*
 * Binds the five views of one chat row to a ChatAdapterViewHolder. inject looks up the left and
 * right avatars, the message text and the left and right arrows in the given source and casts each
 * into the holder's matching field; reset sets all five fields back to null. The holder's
 * constructor reaches this through ButterKnife.inject with the row view.
 */
package com.renbevik.minigame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class ChatAdapter$ChatAdapterViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChatAdapter.ChatAdapterViewHolder target, Object source) {
    View view;
    // Each lookup requires the view to exist in the row layout, and the cast requires it to be of
    // the declared widget type.
    view = finder.findRequiredView(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'");
    target.ivLeftAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right_avatar, "field 'ivRightAvatar'");
    target.ivRightAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow'");
    target.ivLeftArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow'");
    target.ivRightArrow = (ImageView) view;
  }

  public static void reset(ChatAdapter.ChatAdapterViewHolder target) {
    target.ivLeftAvatar = null;
    target.tvMessage = null;
    target.ivRightAvatar = null;
    target.ivLeftArrow = null;
    target.ivRightArrow = null;
  }
}
