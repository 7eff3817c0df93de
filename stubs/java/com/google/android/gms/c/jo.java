package com.google.android.gms.c;

/**
 * Stand-in for a Play Services marker annotation that com.google.a.a.a_2 carries. It has no
 * effect.
 */
public @interface jo {
}
