package com.google.android.gms.ads;

/**
 * Stand-in for Play Services' native ad loader (no ad service here), built by c_2. Loading
 * reports "loaded" to its listener and delivers no native ad.
 */
public class b_2 {
    private final AdUnit unit;

    b_2(AdUnit unit) {
        this.unit = unit;
    }

    public void a(AdRequest request) {
        unit.load(request);
    }
}
