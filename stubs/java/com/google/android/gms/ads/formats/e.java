package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Stand-in for a Play Services native app-install ad, which the service makes; the stand-ins
 * deliver none. b() headline, c() images, d() body, e() icon, f() call to action, g() star
 * rating, h() store, i() price.
 */
public interface e {
    CharSequence b();

    List<Drawable> c();

    CharSequence d();

    Drawable e();

    CharSequence f();

    Double g();

    CharSequence h();

    CharSequence i();
}
