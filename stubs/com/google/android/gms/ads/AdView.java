// Stand-in for the Google Mobile Ads SDK's AdView: a blank view; no ad service exists here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner slot that stays empty.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows no ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
