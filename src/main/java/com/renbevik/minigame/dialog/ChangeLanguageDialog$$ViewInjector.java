/*
 * Binds the language dialog's layout to its fields and click handlers. ButterKnife.inject locates
 * this class by name, looks up each id with findRequiredView, casts the view into the matching
 * public field and attaches a listener that forwards taps to the dialog. Each language has an
 * image and a text view that both call the same handler, so tapping either one selects that
 * language. reset clears only the six view fields.
 */
package com.renbevik.minigame.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbevik.minigame.R;

public class ChangeLanguageDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renbevik.minigame.dialog.ChangeLanguageDialog target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id listed here must exist in view_change_language.
    view = finder.findRequiredView(source, R.id.iv_view_change_language_en, "field 'iv_view_change_language_en' and method 'OnENClicked'");
    target.iv_view_change_language_en = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnENClicked(p0);
        }
      });
    // The zh views call OnHKClicked, so they select "zh_HK" in the dialog.
    view = finder.findRequiredView(source, R.id.iv_view_change_language_zh, "field 'iv_view_change_language_zh' and method 'OnHKClicked'");
    target.iv_view_change_language_zh = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnHKClicked(p0);
        }
      });
    // The tw views call OnTWClicked, which selects "zh_TW".
    view = finder.findRequiredView(source, R.id.iv_view_change_language_tw, "field 'iv_view_change_language_tw' and method 'OnTWClicked'");
    target.iv_view_change_language_tw = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnTWClicked(p0);
        }
      });
    // The English label repeats the image's handler, so tapping either one selects "en".
    view = finder.findRequiredView(source, R.id.tv_view_change_language_en, "field 'tv_view_change_language_en' and method 'OnENClicked'");
    target.tv_view_change_language_en = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnENClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_change_language_zh, "field 'tv_view_change_language_zh' and method 'OnHKClicked'");
    target.tv_view_change_language_zh = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnHKClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_change_language_tw, "field 'tv_view_change_language_tw' and method 'OnTWClicked'");
    target.tv_view_change_language_tw = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnTWClicked(p0);
        }
      });
    // The back and confirm buttons get listeners only, with no field stored; the back handler
    // takes no view argument.
    view = finder.findRequiredView(source, R.id.tv_view_change_language_back_btn, "method 'OnCancelClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnCancelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_view_change_language_confirm_btn, "method 'OnConfirmClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnConfirmClick(p0);
        }
      });
  }

  /**
   * Clears the six view fields only; listeners already set on the views stay in place.
   */
  public static void reset(com.renbevik.minigame.dialog.ChangeLanguageDialog target) {
    target.iv_view_change_language_en = null;
    target.iv_view_change_language_zh = null;
    target.iv_view_change_language_tw = null;
    target.tv_view_change_language_en = null;
    target.tv_view_change_language_zh = null;
    target.tv_view_change_language_tw = null;
  }
}
