package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Play Services' service that is told when the messaging token must be renewed
 * (no messaging service here): the service calls onTokenRefresh.
 */
public abstract class InstanceIDListenerService extends Service {

    public abstract void onTokenRefresh();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
