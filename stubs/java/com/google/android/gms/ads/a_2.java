package com.google.android.gms.ads;

/**
 * Stand-in: AdListener under the short name that com.google.a.a uses.
 */
public abstract class a_2 extends AdListener {
}
