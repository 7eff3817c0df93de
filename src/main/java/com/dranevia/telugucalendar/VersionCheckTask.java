/*
 * Fetches the latest version info over HTTP in the background and copies the first "updates"
 * entry's version code and content onto the dashboard. Back on the UI thread it either shows an
 * update alert or calls onAppUpToDate. A null response or a JSON error sets
 * dashboard.updateCheckFailed to "Y". Neither outcome runs unless that field equals "N".
 */
package com.dranevia.telugucalendar;

import android.os.AsyncTask;
import android.util.Log;

import com.dranevia.data.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckTask extends AsyncTask<Void, Void, Void> {
    final TeluguCalendarDashboard dashboard;

    VersionCheckTask(TeluguCalendarDashboard dashboard) {
        this.dashboard = dashboard;
    }
    protected Void fetchLatestVersion(Void... params) {
        HttpRequester httpRequester = new HttpRequester();
        String url = "http://www.calendar-server.example/telugucalendar/v1/latestVersion.php";
        // Making a request to url and getting response
        String jsonStr = httpRequester.request(url, "GET");
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                dashboard.updates = jsonObj.getJSONArray("updates");
                // Only index 0 is read; an empty array throws a JSONException and takes the
                // failure path.
                JSONObject c = dashboard.updates.getJSONObject(0);
                String vcode = c.getString("version_code");
                // trim lets a value such as " 42 " parse as 42.
                dashboard.latestVersionCode = Integer.parseInt(vcode.trim());
                dashboard.updateContent = c.getString("content");
            } catch (JSONException e) {
                dashboard.updateCheckFailed = "Y";
                e.printStackTrace();
            }
        } else {
            dashboard.updateCheckFailed = "Y";
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return null;
    }

    protected void onVersionFetched(Void result) {
        super.onPostExecute(result);
        if (dashboard.updateCheckFailed.equals("N")) {
            // Any difference triggers the alert, not only a higher code. For example, latest 41
            // against an app code of 42 also shows it.
            if (dashboard.latestVersionCode != TeluguCalendarDashboard.appVersionCode)
                dashboard.showAlert(dashboard.updateContent);
            else dashboard.onAppUpToDate();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchLatestVersion(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onVersionFetched(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
