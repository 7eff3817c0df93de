package com.google.android.gms.ads.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the Play Services banner mediation adapter: a(...) requests a banner, d() gives
 * its view.
 */
public interface c extends b {
    void a(Context context, d listener, Bundle serverParameters, AdSize adSize, a_2 mediationAdRequest, Bundle mediationExtras);

    View d();
}
