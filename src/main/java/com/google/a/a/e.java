package com.google.a.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.internal.client.a;

/**
 * Forwards each event to the b.f listener with the adapter as source. Names do not line up: b()
 * calls c and c() calls b.
 */
final class e extends AdListener implements a {
    final a_2 a;
    final com.google.android.gms.ads.b.f b;

    public e(a_2 adapter, com.google.android.gms.ads.b.f listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public void a() {
        this.b.a(this.a);
    }

    @Override
    public void a(int errorCode) {
        this.b.a(this.a, errorCode);
    }

    @Override
    public void b() {
        this.b.c(this.a);
    }

    @Override
    public void c() {
        this.b.b(this.a);
    }

    @Override
    public void d() {
        this.b.d(this.a);
    }

    @Override
    public void e() {
        this.b.e(this.a);
    }
}
