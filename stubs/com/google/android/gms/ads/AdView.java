// Stand-in for the ads SDK's banner AdView: a plain, empty View that shows no ad and uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Does nothing, unlike the SDK, which requests and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }

    // The stand-in holds no ad resources, so there is nothing to free.
    public void destroy() {
    }
}
