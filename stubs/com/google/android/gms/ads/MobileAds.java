// Stand-in for the Google Mobile Ads SDK's MobileAds: initialization does nothing; no ad service exists here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
