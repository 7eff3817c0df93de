package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Play Services' banner view (no ad service here): an empty frame of the banner's
 * size that the screens place in their layouts. Loading shows no ad and reports "loaded".
 */
public class AdView extends FrameLayout {
    private final AdUnit unit = new AdUnit();

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        unit.id = adUnitId;
    }

    /**
     * Keeps the banner's room in the layout.
     */
    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.b() * density));
        setMinimumHeight(Math.round(adSize.a() * density));
    }

    public void setAdListener(AdListener adListener) {
        unit.listener = adListener;
    }

    public void loadAd(AdRequest request) {
        unit.load(request);
    }

    /**
     * Destroys the banner: its listener hears nothing more.
     */
    public void a() {
        unit.listener = null;
    }

    /**
     * b() pauses and c() resumes the banner. The stand-in has nothing running to pause.
     */
    public void b() {
    }

    public void c() {
    }
}
