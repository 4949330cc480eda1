/*
 * Binds the board's layout views to the fields of a Connect4ChessBoard and sends clicks on the
 * seven column views to its onClick method. inject looks up each view by id inside source through
 * the Finder and casts it to the field's type. For the columns it also attaches a listener. reset
 * nulls the same eight fields so the board no longer holds the views. inject must run after the
 * layout has been inflated into source, since every lookup is required.
 */
package com.renbevik.minigame;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class Connect4ChessBoard$$ViewInjector {
  /**
   * Each lookup is required: if an id is absent, findRequiredView fails with the quoted
   * description naming the field and method, instead of leaving a null field. The view variable is
   * reused for every lookup, so each cast and listener is applied before the next assignment.
   */
  public static void inject(ButterKnife.Finder finder, final com.renbevik.minigame.Connect4ChessBoard target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_draw, "field 'rl_draw'");
    target.rl_draw = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.v_column1, "field 'vColumn1' and method 'onClick'");
    target.vColumn1 = view;
    // Every column shares one handler, target.onClick, which tells the columns apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_column2, "field 'vColumn2' and method 'onClick'");
    target.vColumn2 = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_column3, "field 'vColumn3' and method 'onClick'");
    target.vColumn3 = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_column4, "field 'vColumn4' and method 'onClick'");
    target.vColumn4 = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_column5, "field 'vColumn5' and method 'onClick'");
    target.vColumn5 = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_column6, "field 'vColumn6' and method 'onClick'");
    target.vColumn6 = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_column7, "field 'vColumn7' and method 'onClick'");
    target.vColumn7 = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields inject set; listeners already attached to the views stay in place.
   */
  public static void reset(com.renbevik.minigame.Connect4ChessBoard target) {
    target.rl_draw = null;
    target.vColumn1 = null;
    target.vColumn2 = null;
    target.vColumn3 = null;
    target.vColumn4 = null;
    target.vColumn5 = null;
    target.vColumn6 = null;
    target.vColumn7 = null;
  }
}
