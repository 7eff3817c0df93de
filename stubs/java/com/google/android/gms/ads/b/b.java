package com.google.android.gms.ads.b;

/**
 * Stand-in for the Play Services mediation adapter that the service drives: a() destroy, b()
 * pause, c() resume.
 */
public interface b {
    void a();

    void b();

    void c();
}
