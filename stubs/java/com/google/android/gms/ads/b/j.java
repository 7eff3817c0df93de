package com.google.android.gms.ads.b;

/**
 * Stand-in for the Play Services native mediation request: a mediation request that also says
 * g() the options, h() whether app-install ads are wanted and i() whether content ads are.
 */
public interface j extends a_2 {
    com.google.android.gms.ads.formats.c g();

    boolean h();

    boolean i();
}
