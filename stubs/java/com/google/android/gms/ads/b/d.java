package com.google.android.gms.ads.b;

/**
 * Stand-in for the Play Services listener of a banner adapter's events, which the service hands
 * in: a(adapter) loaded, a(adapter, errorCode) failed; b, c, d and e are its other ad events.
 */
public interface d {
    void a(c adapter);

    void a(c adapter, int errorCode);

    void b(c adapter);

    void c(c adapter);

    void d(c adapter);

    void e(c adapter);
}
