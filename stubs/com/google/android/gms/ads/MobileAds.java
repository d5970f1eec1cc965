// Stand-in for AdMob's SDK entry point: initialization does nothing, as there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
