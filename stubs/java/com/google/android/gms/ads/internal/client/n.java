package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for a Play Services ads helper: a() gives the one instance, and a(context) the id of
 * this device, which a request names when the device is to get test ads.
 */
public final class n {
    private static final n INSTANCE = new n();

    public static n a() {
        return INSTANCE;
    }

    public String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
