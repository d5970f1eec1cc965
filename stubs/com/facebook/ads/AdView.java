// Stand-in for the Facebook Audience Network banner view: an empty view; with no ad network
// every load reports a no-fill error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Posts onError(no fill) to whichever listener is set when the post runs. */
    public void loadAd() {
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }
}
