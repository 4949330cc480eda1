/*
 * Binds StartGameActivity's views. inject looks up the required start button and ad banner in the
 * given source, stores them in the activity's fields and routes button clicks to OnStartClicked.
 * reset sets both fields back to null so the activity no longer holds the views.
 */
package com.renbevik.minigame;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

public class StartGameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StartGameActivity target, Object source) {
    View view;
    // The description string names the field and method, so the error raised when the view is
    // absent says which binding failed.
    view = finder.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'OnStartClicked'");
    target.bt_start = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.OnStartClicked(p0);
        }
      });
    target.startAdView = (AdView) finder.findRequiredView(source, R.id.startAdView, "field 'startAdView'");
  }

  public static void reset(StartGameActivity target) {
    target.bt_start = null;
    target.startAdView = null;
  }
}
