// Stand-in for AdMob's banner view: an empty view; with no ad network every load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failWithNoFill(() -> adListener);
    }

    /** Does nothing: the stand-in has no web view or refresh timer to stop. */
    public void destroy() {
    }
}
