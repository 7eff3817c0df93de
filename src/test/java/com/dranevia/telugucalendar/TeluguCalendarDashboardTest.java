/*
 * Launches TeluguCalendarDashboard under Robolectric with WebServerStandIn running and checks what
 * it starts: its services, the update prompt, MonthView from a notification extra, a market alert
 * for a newer version, and SplashBanner gated by saved preferences. It also checks that the
 * settings screen saves and tracks a toggle and hides splash options unless CalendarApp's flag is
 * "Y". launch waits for AsyncTasks, so the version check has delivered its result before any
 * assertion, and started drains the started-activity queue while it searches.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dranevia.data.HttpRequester;
import com.dranevia.stubs.WebServerStandIn;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TeluguCalendarDashboardTest {
	WebServerStandIn server = new WebServerStandIn();

	@Before
	public void setUp() throws Exception {
		server.start();
		// The static flag is set to "N" before each test, so a "Y" set by one test does not leak
		// into the settings checks of another.
		CalendarApp.splashInSettingsFlag = "N";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * A null intent is passed straight to Robolectric; waiting on AsyncTasks lets the version
	 * check reach the alert or splash decision.
	 */
	static TeluguCalendarDashboard launch(Intent intent) throws Exception {
		TeluguCalendarDashboard dashboard = Robolectric.buildActivity(TeluguCalendarDashboard.class, intent).setup().get();
		TestSupport.finishAsyncTasks();
		return dashboard;
	}

	static boolean started(Activity activity, Class<?> cls) {
		// Each call pops started intents until one matches, so popped intents are gone and a later
		// call sees only later starts. Intents with no component, such as an ACTION_VIEW, are
		// skipped.
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return true;
		}
		return false;
	}

	/**
	 * Mode 0 is MODE_PRIVATE; both splash preferences are written together with commit so the
	 * dashboard reads them at once.
	 */
	void setSplashPrefs(String show, String loaded) {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.dranevia.telugucalendar.prefs", 0).edit()
				.putString("SHOW_SPLASHBANNER", show).putString("SPLASHBANNER_LOADED_STATUS", loaded).commit();
	}

	@Test
	public void launchOpensStartsServicesAndPromptsForUpdate() throws Exception {
		TeluguCalendarDashboard dashboard = launch(null);
		for (int id : new int[] {R.id.monthviewbutton, R.id.wishesbutton, R.id.settingsbutton}) {
			assertTrue(dashboard.findViewById(id).isShown());
		}
		// Services are expected in this order: CalendarService with the basic-settings action,
		// then RegistrationIntentService, then a service with ACTION_START_SERVICE.
		Intent service = shadowOf(dashboard).getNextStartedService();
		assertEquals(CalendarService.class.getName(), service.getComponent().getClassName());
		assertEquals("com.dranevia.telugucalendar.ACTION_GET_APP_BASIC_SETTINGS", service.getAction());
		assertEquals(RegistrationIntentService.class.getName(),
				shadowOf(dashboard).getNextStartedService().getComponent().getClassName());
		assertEquals("com.dranevia.telugucalendar.ACTION_START_SERVICE",
				shadowOf(dashboard).getNextStartedService().getAction());
		ShadowActivity.IntentForResult prompt = shadowOf(dashboard).getNextStartedActivityForResult();
		assertEquals(ForceUpdateActivity.class.getName(), prompt.intent.getComponent().getClassName());
		assertFalse(dashboard.isFinishing());
		// A RESULT_OK from the ForceUpdateActivity prompt must finish the dashboard.
		shadowOf(dashboard).receiveResult(prompt.intent, Activity.RESULT_OK, null);
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void notificationScreenOpensMonthView() throws Exception {
		// The SCREEN extra "1" sends the dashboard on to MonthView.
		assertTrue(started(launch(new Intent().putExtra("SCREEN", "1")), MonthView.class));
	}

	@Test
	public void newerVersionShowsAlertThatOpensMarket() throws Exception {
		// A server version code of 2 is newer than the app's, so the dashboard must show an alert
		// whose message is the update content.
		server.latestVersionCode = 2;
		server.updateContent = "Version 2 adds 2017";
		TeluguCalendarDashboard dashboard = launch(null);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Version 2 adds 2017", shadowOf(alert).getMessage().toString());
		// Clearing first makes the next started activity the one fired by the button.
		shadowOf(dashboard).clearNextStartedActivities();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper, so it is idled before reading the started
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.dranevia.telugucalendar",
				shadowOf(dashboard).getNextStartedActivity().getDataString());
	}

	@Test
	public void sameVersionOpensSplashOnlyWhenBannerLoaded() throws Exception {
		setSplashPrefs("Y", "Y");
		TeluguCalendarDashboard dashboard = launch(null);
		// The same version gives no alert; with both preferences "Y", the splash opens.
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(started(dashboard, SplashBanner.class));
		setSplashPrefs("Y", "N");
		// Called directly with the loaded status now "N", so no splash may start.
		dashboard.onAppUpToDate();
		assertFalse(started(dashboard, SplashBanner.class));
	}

	@Test
	public void failedCheckShowsNoAlertAndNoSplash() throws Exception {
		setSplashPrefs("Y", "Y");
		// A path the server does not answer gives "" from HttpRequester; stopping the server then
		// makes the launch's version check fail.
		assertEquals("", new HttpRequester().request("http://www.calendar-server.example/none", "GET"));
		server.stop();
		TeluguCalendarDashboard dashboard = launch(null);
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(started(dashboard, SplashBanner.class));
	}

	/**
	 * SettingsActivity places its SettingsFragment in android.R.id.content.
	 */
	static SettingsFragment settings(Intent intent) {
		return (SettingsFragment) Robolectric.buildActivity(SettingsActivity.class, intent).setup().get()
				.getFragmentManager().findFragmentById(android.R.id.content);
	}

	@Test
	public void settingsToggleIsSavedAndTracked() throws Exception {
		TeluguCalendarDashboard dashboard = launch(null);
		shadowOf(dashboard).clearNextStartedActivities();
		dashboard.openSettings(null);
		TestSupport.finishAsyncTasks();
		Intent intent = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsFragment fragment = settings(intent);
		// NOTIFY_FESTIVAL defaults to true, so one click must store false and add a tracker hit
		// whose label ends with a space.
		fragment.findPreference("NOTIFY_FESTIVAL").performClick(fragment.getPreferenceScreen());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(dashboard).getBoolean("NOTIFY_FESTIVAL", true));
		List<Map<String, String>> hits = fragment.tracker.tracker.getHits();
		assertEquals("FESTIVAL_ALERT_DISABLED ", hits.get(hits.size() - 1).get("label"));
	}

	@Test
	public void splashOptionShowsOnlyWithSplashInSettingsFlag() {
		SettingsFragment fragment = settings(null);
		assertNull(fragment.findPreference("SPLASH_VIEW"));
		assertNull(fragment.findPreference("GENERAL_SETTINGS"));
		// The flag is read when the fragment is built, so a new fragment is needed to see both
		// options.
		CalendarApp.splashInSettingsFlag = "Y";
		fragment = settings(null);
		assertNotNull(fragment.findPreference("SPLASH_VIEW"));
		assertNotNull(fragment.findPreference("GENERAL_SETTINGS"));
	}
}
