// Stand-in for AdMob's banner size: only the smart banner size the app uses.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width, height chosen by the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
