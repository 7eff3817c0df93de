package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Play Services listener that receives a loaded content ad.
 */
public interface h {
    void a(g contentAd);
}
