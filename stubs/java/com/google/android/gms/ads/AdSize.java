package com.google.android.gms.ads;

/**
 * Stand-in for Play Services' ad size: a width and a height in dp. a is the banner size.
 */
public class AdSize {
    public static final AdSize a = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The height in dp.
     */
    public int a() {
        return height;
    }

    /**
     * The width in dp.
     */
    public int b() {
        return width;
    }
}
