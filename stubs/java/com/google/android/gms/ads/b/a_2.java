package com.google.android.gms.ads.b;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * Stand-in for the Play Services mediation ad request: the targeting values that the service
 * hands to an adapter. a() birthday, b() gender (0 unset), c() keywords, d() location, e() the
 * child-directed tag (-1 unset, 1 yes, other no), f() whether the request is a test.
 */
public interface a_2 {
    Date a();

    int b();

    Set<String> c();

    Location d();

    int e();

    boolean f();
}
