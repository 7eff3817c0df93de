package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: InterstitialAd under the short name that com.google.a.a uses.
 */
public class g extends InterstitialAd {

    public g(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(AdListener adListener) {
        setAdListener(adListener);
    }

    public void a(AdRequest request) {
        loadAd(request);
    }
}
