package com.google.android.gms.ads;

/**
 * Stand-in: AdRequest under the short name that com.google.a.a uses.
 */
public class d extends AdRequest {

    d(AdRequest.Builder builder) {
        super(builder);
    }
}
