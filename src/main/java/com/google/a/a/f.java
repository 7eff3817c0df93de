/*
 * Serves as the native loader's AdListener and as both of its format listeners, wrapping each
 * loaded ad in b or c before passing it on with the adapter. Names shift here: c() goes to
 * listener.a, d() to listener.c, e() to listener.d, and b() stays b.
 */
package com.google.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.internal.client.a;

final class f extends AdListener implements com.google.android.gms.ads.formats.f, com.google.android.gms.ads.formats.h, a {
    final a_2 adapter;
    final com.google.android.gms.ads.b.l listener;

    public f(a_2 adapter, com.google.android.gms.ads.b.l listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Left empty, so this callback reaches no listener.
     */
    @Override
    public void a() {
    }

    @Override
    public void a(int errorCode) {
        this.listener.a(this.adapter, errorCode);
    }

    @Override
    public void a(com.google.android.gms.ads.formats.e appInstallAd) {
        this.listener.a(this.adapter, new b(appInstallAd));
    }

    @Override
    public void a(com.google.android.gms.ads.formats.g contentAd) {
        this.listener.a(this.adapter, new c(contentAd));
    }

    @Override
    public void b() {
        this.listener.b(this.adapter);
    }

    @Override
    public void c() {
        this.listener.a(this.adapter);
    }

    @Override
    public void d() {
        this.listener.c(this.adapter);
    }

    @Override
    public void e() {
        this.listener.d(this.adapter);
    }
}
