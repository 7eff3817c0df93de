/*
 * All three paths build their AdRequest through the four-argument a(...), which copies targeting
 * data from the mediation request and attaches the subclass's extras keyed by class a. The banner
 * and interstitial paths take the ad unit id from the "pubid" server parameter and wrap the
 * caller's listener in d or e. The native path wraps it in f. The no-argument a() calls adView.a()
 * and nulls all three held objects, while b() and c() are forwarded only to the banner view.
 */
package com.google.a.a;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.a.a.a.a;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.c.jo;

import java.util.Date;
import java.util.Set;

/**
 * Base mediation adapter with three request paths: the banner adView, the interstitialAd and the
 * native adLoader. Subclasses supply the extras bundle attached to every request.
 */
@jo
public abstract class a_2 implements com.google.android.gms.ads.b.c, com.google.android.gms.ads.b.e, com.google.android.gms.ads.b.k {
    protected AdView adView;
    protected InterstitialAd interstitialAd;
    private b_2 adLoader;

    protected abstract Bundle a(Bundle mediationExtras, Bundle serverParameters);

    /**
     * The native path gets its builder only from this factory.
     */
    c_2 a(Context context, String adUnitId) {
        return new c_2(context, adUnitId);
    }

    /**
     * A field is copied only when it holds a value: a null birthday, keyword set or location, or a
     * gender of 0, leaves that setting out of the request.
     */
    AdRequest a(Context context, com.google.android.gms.ads.b.a_2 mediationAdRequest, Bundle mediationExtras, Bundle serverParameters) {
        AdRequest.Builder builder = new AdRequest.Builder();
        Date birthday = mediationAdRequest.a();
        if (birthday != null) {
            builder.a(birthday);
        }
        int gender = mediationAdRequest.b();
        if (gender != 0) {
            builder.a(gender);
        }
        Set<String> keywords = mediationAdRequest.c();
        if (keywords != null) {
            for (String keyword : keywords) {
                builder.a(keyword);
            }
        }
        Location location = mediationAdRequest.d();
        if (location != null) {
            builder.a(location);
        }
        if (mediationAdRequest.f()) {
            builder.b(com.google.android.gms.ads.internal.client.n.a().a(context));
        }
        // -1 leaves this setting out, 1 passes true, and any other value, such as 0, passes false.
        if (mediationAdRequest.e() != -1) {
            builder.a(mediationAdRequest.e() == 1);
        }
        builder.a(a.class, a(mediationExtras, serverParameters));
        return builder.a();
    }

    /**
     * Bundle.getString returns null when "pubid" is absent, and the banner and interstitial paths
     * pass that null on to setAdUnitId.
     */
    public String a(Bundle serverParameters) {
        return serverParameters.getString("pubid");
    }

    @Override
    public void a() {
        // A second call finds all three fields null and does nothing.
        if (this.adView != null) {
            this.adView.a();
            this.adView = null;
        }
        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }
        if (this.adLoader != null) {
            this.adLoader = null;
        }
    }

    @Override
    public void b() {
        if (this.adView != null) {
            this.adView.b();
        }
    }

    @Override
    public void c() {
        if (this.adView != null) {
            this.adView.c();
        }
    }

    @Override
    public void a(Context context, com.google.android.gms.ads.b.d listener, Bundle serverParameters, AdSize adSize, com.google.android.gms.ads.b.a_2 mediationAdRequest, Bundle mediationExtras) {
        this.adView = new AdView(context);
        this.adView.setAdSize(new AdSize(adSize.b(), adSize.a()));
        this.adView.setAdUnitId(a(serverParameters));
        this.adView.setAdListener(new d(this, listener));
        // The listener is set before loadAd, so d is in place for every callback the load
        // produces.
        this.adView.loadAd(a(context, mediationAdRequest, mediationExtras, serverParameters));
    }

    @Override
    public View d() {
        return this.adView;
    }

    @Override
    public void a(Context context, com.google.android.gms.ads.b.f listener, Bundle serverParameters, com.google.android.gms.ads.b.a_2 mediationAdRequest, Bundle mediationExtras) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(a(serverParameters));
        this.interstitialAd.setAdListener(new e(this, listener));
        this.interstitialAd.loadAd(a(context, mediationAdRequest, mediationExtras, serverParameters));
    }

    @Override
    public void e() {
        // Requires an earlier call to the five-argument a(...) that sets interstitialAd. Otherwise
        // it is null and this throws NullPointerException.
        this.interstitialAd.a();
    }

    @Override
    public void a(Context context, com.google.android.gms.ads.b.l adListener, Bundle serverParameters, com.google.android.gms.ads.b.j nativeAdOptions, Bundle mediationExtras) {
        f listener = new f(this, adListener);
        // Here the id is read from "pubid" directly, and f serves as the loader's AdListener and,
        // when enabled below, as its format listeners.
        c_2 builder = a(context, serverParameters.getString("pubid")).a((AdListener) listener);
        com.google.android.gms.ads.formats.c nativeAdRequestOptions = nativeAdOptions.g();
        if (nativeAdRequestOptions != null) {
            builder.a(nativeAdRequestOptions);
        }
        if (nativeAdOptions.h()) {
            builder.a((com.google.android.gms.ads.formats.f) listener);
        }
        if (nativeAdOptions.i()) {
            builder.a((com.google.android.gms.ads.formats.h) listener);
        }
        this.adLoader = builder.a();
        // nativeAdOptions also serves as the mediation request, so native targeting goes through
        // the same builder as the other paths.
        this.adLoader.a(a(context, nativeAdOptions, mediationExtras, serverParameters));
    }
}
