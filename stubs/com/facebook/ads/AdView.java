// Stand-in for the Facebook Audience Network banner view: an empty view; with no ad network
// every load reports a no-fill error.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        AdError.failWithNoFill(this, () -> adListener);
    }

    /** Does nothing: the stand-in has no web view or refresh timer to stop. */
    public void destroy() {
    }
}
