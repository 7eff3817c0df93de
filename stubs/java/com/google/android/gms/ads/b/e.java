package com.google.android.gms.ads.b;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Play Services interstitial mediation adapter: a(...) requests the ad, e()
 * shows it.
 */
public interface e extends b {
    void a(Context context, f listener, Bundle serverParameters, a_2 mediationAdRequest, Bundle mediationExtras);

    void e();
}
