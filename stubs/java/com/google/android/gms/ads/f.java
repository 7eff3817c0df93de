package com.google.android.gms.ads;

/**
 * Stand-in: AdSize under the short name that com.google.a.a uses.
 */
public class f extends AdSize {

    public f(int width, int height) {
        super(width, height);
    }
}
