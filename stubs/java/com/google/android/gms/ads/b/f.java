package com.google.android.gms.ads.b;

/**
 * Stand-in for the Play Services listener of a interstitial adapter's events, which the service hands
 * in: a(adapter) loaded, a(adapter, errorCode) failed; b, c, d and e are its other ad events.
 */
public interface f {
    void a(e adapter);

    void a(e adapter, int errorCode);

    void b(e adapter);

    void c(e adapter);

    void d(e adapter);

    void e(e adapter);
}
