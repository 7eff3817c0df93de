package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Stand-in for a Play Services native content ad, which the service makes; the stand-ins deliver
 * none. b() headline, c() images, d() body, e() logo, f() call to action, g() advertiser.
 */
public interface g {
    CharSequence b();

    List<Drawable> c();

    CharSequence d();

    Drawable e();

    CharSequence f();

    CharSequence g();
}
