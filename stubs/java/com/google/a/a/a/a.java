package com.google.a.a.a;

import android.os.Bundle;

/**
 * Stand-in for the Play Services mediation adapter that com.google.a.a.a_2 completes; its class
 * is the key under which a_2 attaches the extras bundle to each request.
 */
public final class a extends com.google.a.a.a_2 {

    /**
     * The extras bundle to attach: the mediation extras, or an empty bundle when there are none.
     */
    @Override
    protected Bundle a(Bundle mediationExtras, Bundle serverParameters) {
        return mediationExtras != null ? mediationExtras : new Bundle();
    }
}
