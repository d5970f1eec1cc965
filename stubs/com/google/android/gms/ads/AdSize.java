// Stand-in for AdMob's banner size: only the smart banner size the app uses.
package com.google.android.gms.ads;

public final class AdSize {

    /** -1 width means full width; -2 height means chosen by screen height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }


}
