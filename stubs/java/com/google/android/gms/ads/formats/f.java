package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Play Services listener that receives a loaded app-install ad.
 */
public interface f {
    void a(e appInstallAd);
}
