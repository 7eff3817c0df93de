package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Play Services' analytics (no analytics service here): a(context) gives the one
 * instance and a(trackingId) a new tracker, which records its hits on the device.
 */
public final class g {
    private static final g INSTANCE = new g();

    private g() {
    }

    public static g a(Context context) {
        return INSTANCE;
    }

    public o a(String trackingId) {
        return new o(trackingId);
    }
}
