/*
 * Binds PlayActivity's layout views to its fields and wires their clicks to its handler methods
 * through ButterKnife's Finder. inject looks up each required id in source, casts the view to the
 * field's type and stores it on target. It attaches listeners that forward to onHostAvatarClick,
 * onGuestAvatarClick, onClick, onLeftClick, onRightClick, onSpeakingAvatarClick or
 * onSidebarButtonClick. reset nulls every field inject set, so the activity stops holding those
 * views after teardown; the click listeners remain on the views themselves.
 */
package com.renbevik.minigame;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

/**
 * Holds no state; both methods are static and act only on the target passed in.
 */
public class PlayActivity$$ViewInjector {
  /**
   * Every lookup is required, so an id absent from the layout stops injection with an error
   * carrying the given description string, and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.renbevik.minigame.PlayActivity target, Object source) {
    // One local is reused for every lookup; each value is consumed at once by a cast and, where
    // needed, a listener.
    View view;
    // Each cast must match the view's real class in the layout, or a ClassCastException is thrown
    // at that point; here the board must be a Connect4ChessBoard.
    view = finder.findRequiredView(source, R.id.c4_chessboard, "field 'connect4ChessBoard'");
    target.connect4ChessBoard = (Connect4ChessBoard) view;
    view = finder.findRequiredView(source, R.id.dl_main, "field 'dl_main'");
    target.dl_main = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.iv_play_self_avatar, "field 'ivPlaySelfAvatar' and method 'onHostAvatarClick'");
    target.ivPlaySelfAvatar = (ImageView) view;
    // The listener captures the final target, so it keeps a reference to the activity for as long
    // as the view holds the listener.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // p0 is the tapped view, forwarded so the handler can tell which one fired.
          target.onHostAvatarClick(p0);
        }
      });
    // The self name text and self avatar share onHostAvatarClick, so tapping either runs the same
    // handler with whichever view was tapped.
    view = finder.findRequiredView(source, R.id.tv_self_name, "field 'tvSelfName' and method 'onHostAvatarClick'");
    target.tvSelfName = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onHostAvatarClick(p0);
        }
      });
    // The chess indicator views for both sides are bound without listeners.
    view = finder.findRequiredView(source, R.id.iv_play_host_chess, "field 'ivPlayHostChess'");
    target.ivPlayHostChess = (ImageView) view;
    // The guess avatar and guess name both route to onGuestAvatarClick.
    view = finder.findRequiredView(source, R.id.iv_play_guess_avatar, "field 'ivPlayGuessAvatar' and method 'onGuestAvatarClick'");
    target.ivPlayGuessAvatar = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onGuestAvatarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_guess_name, "field 'tvGuessName' and method 'onGuestAvatarClick'");
    target.tvGuessName = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onGuestAvatarClick(p0);
        }
      });
    // Both rank image views are bound without click handling.
    view = finder.findRequiredView(source, R.id.iv_player1_rank, "field 'ivPlayer1Rank'");
    target.ivPlayer1Rank = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_player2_rank, "field 'ivPlayer2Rank'");
    target.ivPlayer2Rank = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_play_guess_chess, "field 'ivPlayGuessChess'");
    target.ivPlayGuessChess = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_guess_waiting, "field 'tvGuessWaiting'");
    target.tvGuessWaiting = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_play_tips, "field 'tvPlayTips'");
    target.tvPlayTips = (TextView) view;
    // The last-message text, keyboard button and send icon all go to one onClick, which must tell
    // them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.tv_play_last_message, "field 'tvPlayLastMessage' and method 'onClick'");
    target.tvPlayLastMessage = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_input_message, "field 'et_input_message'");
    target.et_input_message = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_chat, "field 'rlChat'");
    target.rlChat = (RelativeLayout) view;
    // onLeftClick and onRightClick take no argument, so the tapped view is dropped rather than
    // forwarded.
    view = finder.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onLeftClick'");
    target.ibLeft = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onLeftClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_play_header_title, "field 'tvPlayHeaderTitle'");
    target.tvPlayHeaderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'onRightClick'");
    target.ibRight = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRightClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_play_keyboard, "field 'btPlayKeyboard' and method 'onClick'");
    target.btPlayKeyboard = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_play_send_msg, "field 'ivPlaySendMsg' and method 'onClick'");
    target.ivPlaySendMsg = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_chat_input, "field 'rlChatInput'");
    target.rlChatInput = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rv_chat, "field 'rvChat'");
    target.rvChat = (RecyclerView) view;
    // onSpeakingAvatarClick likewise ignores the tapped view.
    view = finder.findRequiredView(source, R.id.iv_play_speaking_avatar, "field 'ivPlaySpeakingAvatar' and method 'onSpeakingAvatarClick'");
    target.ivPlaySpeakingAvatar = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSpeakingAvatarClick();
        }
      });
    // The turn labels and chessboard cover are bound for direct use only, with no listeners.
    view = finder.findRequiredView(source, R.id.tv_play_host_turn, "field 'tvPlayHostTurn'");
    target.tvPlayHostTurn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_play_guess_turn, "field 'tvPlayGuessTurn'");
    target.tvPlayGuessTurn = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_chessboard_cover, "field 'rlChessboardCover'");
    target.rlChessboardCover = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_view_sidebar_logo, "field 'ivViewSidebarLogo'");
    target.ivViewSidebarLogo = (ImageView) view;
    // All six sidebar entries share onSidebarButtonClick and are distinguished only by the view
    // passed in.
    view = finder.findRequiredView(source, R.id.tv_view_sidebar_newgame, "field 'tvViewSidebarNewgame' and method 'onSidebarButtonClick'");
    target.tvViewSidebarNewgame = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSidebarButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_sidebar_language, "field 'tvViewSidebarLanguage' and method 'onSidebarButtonClick'");
    target.tvViewSidebarLanguage = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSidebarButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_sidebar_resent, "field 'tvViewSidebarResent' and method 'onSidebarButtonClick'");
    target.tvViewSidebarResent = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSidebarButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_sidebar_rate, "field 'tvViewSidebarRate' and method 'onSidebarButtonClick'");
    target.tvViewSidebarRate = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSidebarButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_sidebar_gamerule, "field 'tvViewSidebarGamerule' and method 'onSidebarButtonClick'");
    target.tvViewSidebarGamerule = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSidebarButtonClick(p0);
        }
      });
    // The sidebar spacer, drawer container and ad view get no click handling either.
    view = finder.findRequiredView(source, R.id.sp_view_sidebar, "field 'spViewSidebar'");
    target.spViewSidebar = (Space) view;
    view = finder.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.drawer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.playAdView, "field 'playAdView'");
    target.playAdView = (AdView) view;
    // The rank-rule entry gets only a listener and no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_view_sidebar_rankrule, "method 'onSidebarButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSidebarButtonClick(p0);
        }
      });
  }
  /**
   * Undoes the field half of inject by nulling each bound field. It touches neither the views nor
   * their listeners, and calling it before inject only writes nulls.
   */
  public static void reset(com.renbevik.minigame.PlayActivity target) {
    target.connect4ChessBoard = null;
    target.dl_main = null;
    target.toolbar = null;
    target.ivPlaySelfAvatar = null;
    target.tvSelfName = null;
    target.ivPlayHostChess = null;
    target.ivPlayGuessAvatar = null;
    target.tvGuessName = null;
    target.ivPlayer1Rank = null;
    target.ivPlayer2Rank = null;
    target.ivPlayGuessChess = null;
    target.tvGuessWaiting = null;
    target.tvPlayTips = null;
    target.tvPlayLastMessage = null;
    target.et_input_message = null;
    target.rlChat = null;
    target.ibLeft = null;
    target.tvPlayHeaderTitle = null;
    target.ibRight = null;
    target.btPlayKeyboard = null;
    target.ivPlaySendMsg = null;
    target.rlChatInput = null;
    target.rvChat = null;
    target.ivPlaySpeakingAvatar = null;
    target.tvPlayHostTurn = null;
    target.tvPlayGuessTurn = null;
    target.rlChessboardCover = null;
    target.ivViewSidebarLogo = null;
    target.tvViewSidebarNewgame = null;
    target.tvViewSidebarLanguage = null;
    target.tvViewSidebarResent = null;
    target.tvViewSidebarRate = null;
    target.tvViewSidebarGamerule = null;
    target.spViewSidebar = null;
    target.drawer = null;
    target.playAdView = null;
  }
}
