/*
 * Builds the launcher screen and starts the app's background work. It reads the installed version
 * code, runs the year gate, sends a broadcast to MyReceiver, starts CalendarService and
 * RegistrationIntentService, and starts a version check only when online. A SCREEN extra of 1
 * sends it straight on to the month view. showAlert offers a store update with Update and Later
 * buttons, and onAppUpToDate may open the splash. Request code 1 links the gate's
 * startActivityForResult to onActivityResult.
 */
package com.dranevia.telugucalendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dranevia.data.NetworkTypeHelper;
import com.dranevia.telugucalendar.messages.MessageDashboard;

import java.util.Calendar;

import org.json.JSONArray;

/**
 * Launcher screen. Outside 2015 and 2016 it opens ForceUpdateActivity, whose RESULT_OK closes it.
 */
public class TeluguCalendarDashboard extends SettingsDashboard {
	/**
	 * Static, so it outlives the activity and is shared; if the package lookup fails it keeps its
	 * earlier value, which is 0 before any success.
	 */
	static int appVersionCode;

	JSONArray updates;
	int latestVersionCode;
	String updateContent;
	String updateCheckFailed = "N";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		try {
			appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The gate does not return early: onCreate still sends the broadcast and starts the
		// services and checks below while the forced-update screen is on top.
		if (year < 2015 || year > 2016) {
			startActivityForResult(new Intent(this, ForceUpdateActivity.class), 1);
		}
		sendBroadcast(new Intent(this, MyReceiver.class));
		startService(new Intent(this, CalendarService.class)
				.setAction("com.dranevia.telugucalendar.ACTION_GET_APP_BASIC_SETTINGS"));
		startService(new Intent(this, RegistrationIntentService.class));
		if ("ONLINE".equals(NetworkTypeHelper.getConnectivityStatusString(this))) {
			new VersionCheckTask(this).execute();
		}
		// Notifications of CalendarService open the month view.
		if ("1".equals(getIntent().getStringExtra("SCREEN"))) {
			openMonthView(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled result, leaves the dashboard open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	public void openMonthView(View view) {
		startActivity(new Intent(this, MonthView.class));
	}

	public void openWishes(View view) {
		startActivity(new Intent(this, MessageDashboard.class));
	}

	void showAlert(String content) {
		new AlertDialog.Builder(this).setMessage(content)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
								.parse("market://details?id=com.dranevia.telugucalendar")));
					}
				}).setNegativeButton("Later", null).show();
	}

	void onAppUpToDate() {
		SharedPreferences appPrefs = getSharedPreferences("com.dranevia.telugucalendar.prefs", MODE_PRIVATE);
		// Both flags default to N, so the splash opens only when both were stored as Y.
		if (appPrefs.getString("SHOW_SPLASHBANNER", "N").equals("Y")
				&& appPrefs.getString("SPLASHBANNER_LOADED_STATUS", "N").equals("Y")) {
			openSplash();
		}
	}
}
