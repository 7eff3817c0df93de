/*
 * Parses a JSON settings string (params[0]) and decides whether a splash banner must be
 * downloaded. If so, it writes the banner to splashbanner.png in the service's files directory and
 * records the outcome in the service's appPrefs. A banner already marked loaded is fetched again
 * only when the server's vcode differs from the stored one. Every branch that writes prefs also
 * stamps LAST_APPBASICSETTINGS_REQUESTED_ON. The returned Integer is the parsed vcode, or 0 if
 * parsing failed before "vcode" was read.
 */
package com.dranevia.telugucalendar;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashBannerTask extends AsyncTask<String, Void, Integer> {
    final CalendarService service;

    public SplashBannerTask(CalendarService service) {
        this.service = service;
    }

        protected Integer loadSplashBanner(String...data) {
            // These defaults decide the outcome when the JSON fails. showBanner stays "", so the
            // else branch below clears the banner state, and loadBanner "N" skips the download.
            String showBanner="";
            String strUrl = "";
            String showBannerSettings = "N";
            String loadBanner="N";

            int newCode = 0;

            try {
                // Keys are read in order, so a JSONException at one key leaves every later value
                // at its default. For example, a missing "showbanner" keeps it "" and
                // setSplashInSettingsFlag is never called.
                JSONObject jObj = new JSONObject(data[0]);
                newCode = jObj.getInt("vcode");
                strUrl = jObj.getString("url");
                showBanner = jObj.getString("showbanner");
                showBannerSettings = jObj.getString("showbannersettings");
                CalendarApp.setSplashInSettingsFlag(showBannerSettings);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Example: showbanner "Y", stored loaded status "Y", stored vcode 3. A new vcode of 4
            // triggers a download. A new vcode of 3 only refreshes the flags and timestamp, and
            // the existing file is kept.
            if(showBanner.equals("Y")) {
                int oldCode = service.appPrefs.getInt("SPLASHBANNER_VCODE", 0);
                String isBannerLoaded = service.appPrefs.getString("SPLASHBANNER_LOADED_STATUS", "N");
                if (isBannerLoaded.equals("Y")) {
                    if (oldCode != newCode) {
                        loadBanner = "Y";
                    } else {
                        // Banner unchanged: the flags and timestamp are refreshed, but
                        // SPLASHBANNER_VCODE and the loaded status are left as they are.
                        SharedPreferences.Editor editor = service.appPrefs.edit();
                        editor.putString("SHOW_SPLASHBANNER", showBanner);
                        editor.putString("SPLASHBANNER_IN_SETTINGS", showBannerSettings);
                        editor.putLong("LAST_APPBASICSETTINGS_REQUESTED_ON", System.currentTimeMillis());
                        editor.commit();
                    }
                } else loadBanner = "Y";
            } else {
                // Any showbanner other than "Y" resets the loaded status to "N" and the vcode to
                // 0. A later "Y" therefore always forces a fresh download.
                SharedPreferences.Editor editor = service.appPrefs.edit();
                editor.putString("SHOW_SPLASHBANNER", showBanner);
                editor.putString("SPLASHBANNER_IN_SETTINGS", showBannerSettings);
                editor.putString("SPLASHBANNER_LOADED_STATUS", "N");
                editor.putLong("LAST_APPBASICSETTINGS_REQUESTED_ON", System.currentTimeMillis());
                editor.putInt("SPLASHBANNER_VCODE", 0);
                editor.commit();
            }

            if(loadBanner.equals("Y")) {
                // A pending load with an empty url turns the banner off instead of trying a
                // download.
                if(!strUrl.equals("")) {
                    int count;
                    byte data1[] = new byte[1024];

                    InputStream input = null;
                    try {
                        URL url = new URL(strUrl);
                        input = url.openStream();
                        service.outputStream = new FileOutputStream(service.getFilesDir().getAbsolutePath() + "/splashbanner.png");
                        // read returns -1 at end of stream, which ends the loop. Each write copies
                        // at most 1024 bytes, exactly as many as were read.
                        while ((count = input.read(data1, 0, data1.length)) >= 0) {
                            service.outputStream.write(data1, 0, count);
                    }

                        input.close();
                        service.outputStream.flush();
                        service.outputStream.close();

                        // The prefs are marked loaded with the new vcode only after the stream is
                        // closed and the file exists. An IOException skips this step, so the
                        // stored vcode is not advanced and the next run tries again.
                        File file = new File(service.getFilesDir().getAbsolutePath() + "/splashbanner.png");
                        if (file.exists()) {
                            SharedPreferences.Editor editor = service.appPrefs.edit();
                            editor.putString("SHOW_SPLASHBANNER", showBanner);
                            editor.putString("SPLASHBANNER_IN_SETTINGS", showBannerSettings);
                            editor.putString("SPLASHBANNER_LOADED_STATUS", "Y");
                            editor.putLong("LAST_APPBASICSETTINGS_REQUESTED_ON", System.currentTimeMillis());
                            editor.putInt("SPLASHBANNER_VCODE", newCode);
                            editor.commit();
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    SharedPreferences.Editor editor = service.appPrefs.edit();
                    editor.putString("SHOW_SPLASHBANNER", "N");
                    editor.putString("SPLASHBANNER_IN_SETTINGS", showBannerSettings);
                    editor.putString("SPLASHBANNER_LOADED_STATUS", "N");
                    editor.putLong("LAST_APPBASICSETTINGS_REQUESTED_ON", System.currentTimeMillis());
                    editor.putInt("SPLASHBANNER_VCODE", 0);
                    editor.commit();
                }
            }
            return newCode;
        }

        /**
         * Only forwards to the base onPostExecute; the returned vcode is not used here.
         */
        protected void handleResult(Integer result) {
            super.onPostExecute(result);
        }

    @Override
    protected Integer doInBackground(String... params) {
        return loadSplashBanner(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }
}
