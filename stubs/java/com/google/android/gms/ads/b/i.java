package com.google.android.gms.ads.b;

/**
 * Stand-in for the Play Services mapper of a native content ad.
 */
public class i extends g {
    String advertiser;

    public void d(String advertiser) {
        this.advertiser = advertiser;
    }
}
