package com.google.android.gms.ads;

/**
 * Stand-in: AdRequest.Builder under the short name that com.google.a.a uses; it builds the request
 * under the short name d.
 */
public class e extends AdRequest.Builder {

    @Override
    public d a() {
        return new d(this);
    }
}
