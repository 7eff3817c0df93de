package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Part of the ads stand-in: the unit id and listener of one banner, interstitial or ad loader.
 * Loading asks no server: it logs the request and reports a() ("loaded") to the listener that is
 * set when the main thread next runs, so a listener set right after loading hears it too.
 */
final class AdUnit {
    String id;
    AdListener listener;

    void load(AdRequest request) {
        Log.i("Ads", "stand-in loads no ad for " + id + ": " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
