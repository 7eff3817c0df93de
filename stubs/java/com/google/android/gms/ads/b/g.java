package com.google.android.gms.ads.b;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Play Services native ad mapper: the fields that an adapter copies from a
 * native ad, for the service to show. a(boolean) and b(boolean) say whether the adapter itself
 * records impressions and handles clicks.
 */
public abstract class g {
    String headline;
    List<Drawable> images;
    String body;
    Drawable image;
    String callToAction;
    boolean recordsImpressions;
    boolean handlesClicks;

    public void a(String headline) {
        this.headline = headline;
    }

    public void a(List<Drawable> images) {
        this.images = images;
    }

    public void b(String body) {
        this.body = body;
    }

    /**
     * The app-install ad's icon or the content ad's logo.
     */
    public void a(Drawable image) {
        this.image = image;
    }

    public void c(String callToAction) {
        this.callToAction = callToAction;
    }

    public void a(boolean recordsImpressions) {
        this.recordsImpressions = recordsImpressions;
    }

    public void b(boolean handlesClicks) {
        this.handlesClicks = handlesClicks;
    }

    /**
     * Called with the view that shows the ad.
     */
    public void a(View view) {
    }
}
