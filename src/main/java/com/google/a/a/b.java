/*
 * Wraps an app-install ad: the constructor copies eight of its values into the superclass's
 * setters, five of them as toString() results and one as a double, then calls a(true) and b(true).
 * a(View) gives the wrapped ad only to a NativeAdView and ignores any other view.
 */
package com.google.a.a;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAdView;

class b extends com.google.android.gms.ads.b.h {
    private final com.google.android.gms.ads.formats.e appInstallAd;

    public b(com.google.android.gms.ads.formats.e appInstallAd) {
        this.appInstallAd = appInstallAd;
        a(appInstallAd.b().toString());
        a(appInstallAd.c());
        b(appInstallAd.d().toString());
        a(appInstallAd.e());
        c(appInstallAd.f().toString());
        a(appInstallAd.g().doubleValue());
        d(appInstallAd.h().toString());
        e(appInstallAd.i().toString());
        a(true);
        b(true);
    }

    @Override
    public void a(View view) {
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).setNativeAd(this.appInstallAd);
        }
    }
}
