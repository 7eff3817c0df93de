package com.google.android.gms.ads;

/**
 * Stand-in for Play Services' ad listener (no ad service here). a() reports a loaded ad and
 * a(int) a failed load with its error code; b(), c() and d() are the service's other ad events.
 * Each does nothing unless a subclass overrides it, and the stand-ins only ever report a().
 */
public abstract class AdListener {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
