package com.dranevia.telugucalendar;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {

        // Calling the RegistrationIntentService to obtain the token
        Intent intent = new Intent(this, RegistrationIntentService.class);
        // Hands the refresh to RegistrationIntentService, which requests a token only when none is
        // stored, so the stored one is cleared first.
        getSharedPreferences("com.dranevia.otc.gcm", Context.MODE_PRIVATE).edit().putString("TOKEN_NEW", "").apply();
        startService(intent);
    }
}
