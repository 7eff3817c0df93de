/*
 * Registers a push token with the server. The POST carries the new token, the previously sent
 * token, any token left under "regId" in a second preferences file, the app version code and the
 * stored install id. On a non-null response it clears that second file's "regId", records the new
 * token as TOKEN_OLD, sets sentTokenToServer and saves the install id the server returned.
 * registerToken always returns null, and any exception is printed and swallowed.
 */
package com.dranevia.telugucalendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.dranevia.data.HttpRequester;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class TokenRegistrationTask extends AsyncTask<URL, Void, Long> {
    final RegistrationIntentService service;
    SharedPreferences prefs;
    String token = "";
    String oldToken;

    public TokenRegistrationTask(RegistrationIntentService service, String token) {
        this.service = service;
        // oldToken is read once, here in the constructor, so it reflects the prefs as they were
        // when the task was created.
        prefs = this.service.getSharedPreferences("com.dranevia.otc.gcm", Context.MODE_PRIVATE);
        oldToken = prefs.getString("TOKEN_OLD", "");
        this.token=token;
    }

    public Long registerToken(URL... urls) {
        String uploadResult="";
        try {
            String depToken = "";
            SharedPreferences prefsOld = this.service.getSharedPreferences(
                    "com.google.android.gcm", Context.MODE_PRIVATE);

            PackageInfo pInfo = this.service.getPackageManager().getPackageInfo(
                    service.getPackageName(), 0);

            HttpRequester httpRequester = new HttpRequester();
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("regId", token));
            nameValuePairs.add(new BasicNameValuePair("oldregId", oldToken));
            nameValuePairs.add(new BasicNameValuePair("depregId", prefsOld.getString("regId", depToken)));
            nameValuePairs.add(new BasicNameValuePair("appVersion", String.valueOf(pInfo.versionCode)));
            // Sends 0 when no install id has been stored yet.
            nameValuePairs.add(new BasicNameValuePair("appInstallId", String.valueOf(prefs.getInt("appInstallId", 0))));
            uploadResult = httpRequester.request("http://www.calendar-server.example/telugucalendar/v1/api/registerToken.php", "POST", nameValuePairs);

            // With a null response nothing is written, so TOKEN_OLD and the second file's "regId"
            // stay available for the next attempt.
            if (uploadResult != null) {
                JSONObject jObj = new JSONObject(uploadResult);
                // mark the old token as deprecated
                prefsOld.edit().putString("regId", "").apply();

                prefs.edit().putString("TOKEN_OLD", token)
                        .apply();
                prefs.edit().putBoolean("sentTokenToServer", true)
                        .apply();

                // If the response has no integer "appInstallId", a JSONException is thrown here
                // after the three writes above have already been applied. The token is then marked
                // as sent while the install id keeps its old value.
                prefs.edit()
                        .putInt("appInstallId", jObj.getInt("appInstallId"))
                        .apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Long doInBackground(URL... params) {
        return registerToken(params);
    }
}
