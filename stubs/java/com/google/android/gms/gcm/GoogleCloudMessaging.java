package com.google.android.gms.gcm;

/**
 * Stand-in for Play Services' push messaging: the scope of a messaging token.
 */
public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
