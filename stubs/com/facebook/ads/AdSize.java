// Stand-in for the Facebook Audience Network banner size: only the 50dp-high banner the app uses.
package com.facebook.ads;

public final class AdSize {

    /** Full width, 50dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
