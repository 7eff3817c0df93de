package com.google.android.gms.ads.b;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Play Services native mediation adapter: a(...) requests native ads.
 */
public interface k extends b {
    void a(Context context, l listener, Bundle serverParameters, j nativeAdOptions, Bundle mediationExtras);
}
