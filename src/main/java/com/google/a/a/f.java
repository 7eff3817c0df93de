package com.google.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.internal.client.a;

/**
 * Listener for the native path: each delivered ad is wrapped in b or c before it reaches the b.l
 * listener.
 */
final class f extends AdListener implements com.google.android.gms.ads.formats.f, com.google.android.gms.ads.formats.h, a {
    final a_2 a;
    final com.google.android.gms.ads.b.l b;

    public f(a_2 adapter, com.google.android.gms.ads.b.l listener) {
        this.a = adapter;
        this.b = listener;
    }

    /**
     * a() forwards nothing, while every other event is passed on.
     */
    @Override
    public void a() {
    }

    @Override
    public void a(int errorCode) {
        this.b.a(this.a, errorCode);
    }

    @Override
    public void a(com.google.android.gms.ads.formats.e appInstallAd) {
        this.b.a(this.a, new b(appInstallAd));
    }

    @Override
    public void a(com.google.android.gms.ads.formats.g contentAd) {
        this.b.a(this.a, new c(contentAd));
    }

    @Override
    public void b() {
        this.b.b(this.a);
    }

    /**
     * The mapping is shifted here: c() calls a, d() calls c and e() calls d.
     */
    @Override
    public void c() {
        this.b.a(this.a);
    }

    @Override
    public void d() {
        this.b.c(this.a);
    }

    @Override
    public void e() {
        this.b.d(this.a);
    }
}
