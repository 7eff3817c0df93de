/*
 * Relays each callback from the banner AdView to the mediation listener, adding the adapter as the
 * first argument. a(), a(int), d() and e() go to the listener method of the same name. b() goes to
 * listener.c and c() goes to listener.b.
 */
package com.google.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.internal.client.a;

final class d extends AdListener implements a {
    final a_2 adapter;
    final com.google.android.gms.ads.b.d listener;

    public d(a_2 adapter, com.google.android.gms.ads.b.d listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void a() {
        this.listener.a(this.adapter);
    }

    @Override
    public void a(int errorCode) {
        this.listener.a(this.adapter, errorCode);
    }

    @Override
    public void b() {
        this.listener.c(this.adapter);
    }

    @Override
    public void c() {
        this.listener.b(this.adapter);
    }

    @Override
    public void d() {
        this.listener.d(this.adapter);
    }

    @Override
    public void e() {
        this.listener.e(this.adapter);
    }
}
