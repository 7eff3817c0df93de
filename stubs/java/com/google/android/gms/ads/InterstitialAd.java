package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Play Services' full-screen ad (no ad service here). Loading reports "loaded" as
 * the banner's does; showing shows nothing and only records that it was asked.
 */
public class InterstitialAd {
    private final AdUnit unit = new AdUnit();
    private boolean shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        unit.id = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        unit.listener = adListener;
    }

    public void loadAd(AdRequest request) {
        unit.load(request);
    }

    /**
     * Shows the ad.
     */
    public void a() {
        shown = true;
        Log.i("Ads", "stand-in shows no interstitial for " + unit.id);
    }

    public boolean wasShown() {
        return shown;
    }
}
