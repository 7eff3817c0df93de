/*
 * On creation, places a new SettingsFragment in the activity's root content view, replacing any
 * fragment already there.
 */
package com.dranevia.telugucalendar;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts SettingsFragment.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();
	}
}
