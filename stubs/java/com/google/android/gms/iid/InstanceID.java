package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for Play Services' instance id (no messaging service here): getToken makes a new
 * random token on the device.
 */
public class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String sender, String scope, Bundle extras) {
        return UUID.randomUUID().toString();
    }
}
