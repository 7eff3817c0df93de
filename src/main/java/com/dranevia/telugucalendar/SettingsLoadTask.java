/*
 * Builds the settings intent off the UI thread while a non-cancelable progress dialog is shown,
 * then dismisses the dialog and starts that intent. The task's ArrayList result is always null.
 * The intent reaches onLoaded through the dashboard's settingsIntent field, which prepareIntent
 * writes before onLoaded reads it.
 */
package com.dranevia.telugucalendar;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

class SettingsLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final SettingsDashboard dashboard;
    ProgressDialog progressDialog = null;

    SettingsLoadTask(SettingsDashboard dashboard) {
        this.dashboard = dashboard;
    }
    protected ArrayList prepareIntent(Void... params) {
        dashboard.settingsIntent = SettingsDashboard.createSettingsIntent(dashboard);
        return null;
    }

    protected void onLoaded(ArrayList result) {
        progressDialog.dismiss();
        dashboard.startActivity(dashboard.settingsIntent);
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return prepareIntent(params);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        onLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // onPreExecute runs on the UI thread before doInBackground, so the dialog exists by the
        // time onLoaded dismisses it.
        progressDialog = new ProgressDialog(this.dashboard, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
