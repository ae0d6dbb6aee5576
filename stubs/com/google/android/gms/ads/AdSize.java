// Stand-in for the ads SDK's AdSize: an ad service is not rebuilt here.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * No dimensions here, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
