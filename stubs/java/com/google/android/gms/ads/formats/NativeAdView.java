package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Play Services view that shows a native ad: it shows nothing and only keeps
 * the ad it is given.
 */
public class NativeAdView extends FrameLayout {
    private Object nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * The app-install ad (e) or content ad (g) to show.
     */
    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }
}
