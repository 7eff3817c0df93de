/*
 * Wraps a content ad the same way: six values go into the superclass's setters, four of them as
 * toString() results, followed by a(true) and b(true). a(View) passes the ad on only when the view
 * is a NativeAdView.
 */
package com.google.a.a;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAdView;

class c extends com.google.android.gms.ads.b.i {
    private final com.google.android.gms.ads.formats.g contentAd;

    public c(com.google.android.gms.ads.formats.g contentAd) {
        this.contentAd = contentAd;
        a(contentAd.b().toString());
        a(contentAd.c());
        b(contentAd.d().toString());
        a(contentAd.e());
        c(contentAd.f().toString());
        d(contentAd.g().toString());
        a(true);
        b(true);
    }

    @Override
    public void a(View view) {
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).setNativeAd(this.contentAd);
        }
    }
}
