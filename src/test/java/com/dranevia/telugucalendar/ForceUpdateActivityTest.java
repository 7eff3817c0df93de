/*
 * Checks ForceUpdateActivity. Its texts come from string resources, and the update button opens
 * the store listing without closing the screen. The date-settings button and back both finish it
 * with RESULT_OK, which the dashboard's onActivityResult takes as its cue to close too.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {

	static ForceUpdateActivity open() {
		return Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsUpdatePromptAndOpensStore() {
		ForceUpdateActivity activity = open();
		// Each text is compared with its string resource, so wording changes in resources need no
		// test change.
		assertEquals(activity.getString(R.string.force_update_title), text(activity, R.id.force_update_title));
		assertEquals(activity.getString(R.string.force_update_big_desc), text(activity, R.id.update_desc_one));
		assertEquals(activity.getString(R.string.force_update_small_desc), text(activity, R.id.update_desc_two));
		assertEquals(activity.getString(R.string.force_update_btn_text), text(activity, R.id.update_button));
		activity.findViewById(R.id.update_button).performClick();
		assertEquals("market://details?id=com.dranevia.telugucalendar",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void dateSettingsAndBackFinishWithResultOk() {
		ForceUpdateActivity activity = open();
		// Called directly with a null view, which the handler accepts.
		activity.GoToSettings(null);
		assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// A new activity is needed, because the first one is already finishing.
		activity = open();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
