package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the builder of Play Services' native ad loader b_2. As the stand-in delivers no
 * native ad, the options and the listeners of each native format are taken and not kept.
 */
public class c_2 {
    private final AdUnit unit = new AdUnit();

    public c_2(Context context, String adUnitId) {
        unit.id = adUnitId;
    }

    public c_2 a(AdListener listener) {
        unit.listener = listener;
        return this;
    }

    public c_2 a(com.google.android.gms.ads.formats.c options) {
        return this;
    }

    public c_2 a(com.google.android.gms.ads.formats.f appInstallAdListener) {
        return this;
    }

    public c_2 a(com.google.android.gms.ads.formats.h contentAdListener) {
        return this;
    }

    public b_2 a() {
        return new b_2(unit);
    }
}
