package com.dranevia.telugucalendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Base of the screens that open the settings. The settings intent is prepared by SettingsLoadTask.
 */
public abstract class SettingsDashboard extends CalendarBaseActivity {
	Intent settingsIntent;

	static Intent createSettingsIntent(Context context) {
		return new Intent(context, SettingsActivity.class);
	}

	public void openSettings(View view) {
		new SettingsLoadTask(this).execute();
	}
}
