/*
 * Obtains a GCM registration token on the service's worker thread and hands it to
 * TokenRegistrationTask for sending. The token lives in the "com.dranevia.otc.gcm" preferences. An
 * empty TOKEN_NEW makes it fetch and store a new token, while a stored token with
 * sentTokenToServer false is only sent again. MyInstanceIDListenerService clears TOKEN_NEW before
 * starting this service, which forces a fresh fetch.
 */
package com.dranevia.telugucalendar;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.net.URL;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();


    public RegistrationIntentService() {

        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String tokenNew;


        SharedPreferences prefs = getSharedPreferences("com.dranevia.otc.gcm", Context.MODE_PRIVATE);
        tokenNew = prefs.getString("TOKEN_NEW", "");
        boolean sentToken = prefs.getBoolean("sentTokenToServer", false);
        // The package info is read first so that the new token and the version code it was
        // obtained under are stored together.
        if (tokenNew.isEmpty()) {
            try {
                PackageManager packageManager = this.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                synchronized (TAG) {
                    // Make a call to the Instance API
                    InstanceID instanceID = InstanceID.getInstance(this);
                    String scope = GoogleCloudMessaging.INSTANCE_ID_SCOPE;
                    tokenNew = instanceID.getToken("YOUR_GCM_SENDER_ID", scope, null);
                    prefs.edit().putString("TOKEN_NEW", tokenNew).apply();
                    prefs.edit().putBoolean("sentTokenToServer", false).apply();

                    prefs.edit().putInt("appVersion", packageInfo.versionCode).apply();

                    new TokenRegistrationTask(this, tokenNew).execute(new URL[0]);
                }
            } catch (Exception e) {
                // Any failure, including the token request, leaves TOKEN_NEW empty so the next
                // start of the service tries again.
                prefs.edit().putString("TOKEN_NEW", "").apply();
            }

        }
        // send registration to server
        else if (!sentToken) {
            new TokenRegistrationTask(this, tokenNew).execute();
        }

    }

}
