package com.google.android.gms.ads.b;

/**
 * Stand-in for the Play Services mapper of a native app-install ad.
 */
public class h extends g {
    double starRating;
    String store;
    String price;

    public void a(double starRating) {
        this.starRating = starRating;
    }

    public void d(String store) {
        this.store = store;
    }

    public void e(String price) {
        this.price = price;
    }
}
