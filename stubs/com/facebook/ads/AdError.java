// Stand-in for the Facebook Audience Network load error: a code and a message, and the no-fill
// error that every load gets, as there is no ad network here.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdError {

    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Posts onError(no fill) for the ad to whichever listener is set when the post runs. */
    static void failWithNoFill(Ad ad, Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onError(ad, new AdError(1001, "No fill"));
            }
        });
    }
}
