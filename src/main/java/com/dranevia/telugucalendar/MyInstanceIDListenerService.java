package com.dranevia.telugucalendar;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {

        // Calling the RegistrationIntentService to obtain the token
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // Hands the refresh to RegistrationIntentService, which requests a token only when none is
        // stored.
        startService(intent);
    }
}
