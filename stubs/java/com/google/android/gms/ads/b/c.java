package com.google.android.gms.ads.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Play Services banner mediation adapter: a(...) requests a banner, d() gives
 * its view.
 */
public interface c extends b {
    void a(Context context, d listener, Bundle serverParameters, com.google.android.gms.ads.f adSize, a_2 mediationAdRequest, Bundle mediationExtras);

    View d();
}
