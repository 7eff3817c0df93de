package com.google.android.gms.ads.formats;

/**
 * Stand-in for the options of a Play Services native ad request. The stand-in loader reads none.
 */
public class c {
}
