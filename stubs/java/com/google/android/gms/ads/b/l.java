package com.google.android.gms.ads.b;

/**
 * Stand-in for the Play Services listener of a native adapter's events, which the service hands
 * in: a(adapter, errorCode) failed, a(adapter, mapper) a native ad loaded; a, b, c and d with the
 * adapter alone are its other ad events.
 */
public interface l {
    void a(k adapter);

    void a(k adapter, int errorCode);

    void a(k adapter, g mapper);

    void b(k adapter);

    void c(k adapter);

    void d(k adapter);
}
