package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the Play Services listener of one more ad event, e(), a click on the ad, which the
 * adapter's listeners in com.google.a.a pass on. No stand-in reports it.
 */
public interface a {
    void e();
}
