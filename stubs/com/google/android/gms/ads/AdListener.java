// Stand-in for the ads SDK's AdListener: an ad service is not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
