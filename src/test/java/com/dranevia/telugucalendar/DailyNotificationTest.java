/*
 * Exercises CalendarService's festival notifications end to end. A boot broadcast starts the
 * service, and the REGISTER_ALARM action sets an hourly alarm that starts it again. That start
 * queues the stop action, which posts the notes. check sets the service's today and tomorrow
 * calendars and runs the stop action directly, while the tests vary the hour and the default
 * preferences.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
	/**
	 * Prefix of each service action; the tests append START_SERVICE, REGISTER_ALARM or
	 * STOP_SERVICE.
	 */
	static final String ACTION = "com.dranevia.telugucalendar.ACTION_";
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	static Calendar at(int day, int month, int hour) {
		Calendar calendar = Calendar.getInstance();
		// Months are 1-based here and shifted for Calendar; seconds and milliseconds keep the
		// current clock's values.
		calendar.set(2016, month - 1, day, hour, 0);
		return calendar;
	}

	/** Runs the stop action for today and tomorrow at these dates and returns the titles posted. */
	List<String> check(CalendarService service, Calendar today, Calendar tomorrow) {
		// Cleared first so that the returned titles are only those posted by this run.
		notifications.cancelAll();
		service.currentCalendar = today;
		service.priorCalendar = tomorrow;
		// Called directly, so it runs on the test thread and finishes before the notification list
		// is read.
		service.onHandleIntent(new Intent(ACTION + "STOP_SERVICE"));
		List<String> titles = new ArrayList<String>();
		for (Notification note : shadowOf(notifications).getAllNotifications())
			titles.add(note.extras.getString(Notification.EXTRA_TITLE));
		return titles;
	}

	@Test
	public void receiverSchedulesTheServiceThatPostsTodaysFestivalOnce() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling delivers the boot broadcast; the two resulting service starts are then read in
		// order.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals(ACTION + "START_SERVICE", start.getAction());
		assertEquals(ACTION + "REGISTER_ALARM", register.getAction());
		assertEquals(CalendarService.class.getName(), register.getComponent().getClassName());

		CalendarService service = Robolectric.buildService(CalendarService.class, register).create().get();
		service.onHandleIntent(register);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The alarm's pending intent is a service intent, so each hourly firing starts
		// CalendarService with START_SERVICE.
		assertEquals(60 * 60 * 1000, alarm.interval);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		assertEquals(ACTION + "START_SERVICE", fired.getAction());
		assertEquals(CalendarService.class.getName(), fired.getComponent().getClassName());

		service.onHandleIntent(fired);
		// Handling START_SERVICE queues the stop action as a new service start, which check then
		// runs by hand.
		assertEquals(ACTION + "STOP_SERVICE", shadowOf(app).getNextStartedService().getAction());
		// At hour 9 of the festival day, a single Telugu title for today is posted.
		assertEquals("[నేడు సంక్రాంతి]", check(service, at(15, 1, 9), at(16, 1, 9)).toString());
		// intents queued behind the stop action still run: only IntentService stops the service
		assertFalse(shadowOf(service).isStoppedBySelf());
		Notification note = shadowOf(notifications).getAllNotifications().get(0);
		// The tap intent of a today notification carries PRIOR_DATE N.
		assertEquals("N", shadowOf(note.contentIntent).getSavedIntent().getStringExtra("PRIOR_DATE"));
		// On the same festival day at hour 20, nothing is posted.
		assertEquals("[]", check(service, at(15, 1, 20), at(16, 1, 20)).toString());
	}

	@Test
	public void hourGatesForTodayAndTomorrow() {
		// Setting NOTIFY_LANG to true switches the titles to English.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("NOTIFY_LANG", true).commit();
		CalendarService service = Robolectric.buildService(CalendarService.class).create().get();
		// Tomorrow's note starts at hour 15 and today's at hour 6; in the hour before each,
		// nothing is posted.
		assertEquals("[]", check(service, at(23, 1, 14), at(24, 1, 14)).toString());
		assertEquals("[Tomorrow is Pournami, the full moon day]", check(service, at(23, 1, 15), at(24, 1, 15)).toString());
		assertEquals("[]", check(service, at(24, 1, 5), at(25, 1, 5)).toString());
		assertEquals("[Today is Pournami, the full moon day]", check(service, at(24, 1, 6), at(25, 1, 6)).toString());
	}

	@Test
	public void turnedOffAlertsPostNothing() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("NOTIFY_FESTIVAL", false)
				.putBoolean("NOTIFY_FESTIVAL_PRIOR", false).commit();
		CalendarService service = Robolectric.buildService(CalendarService.class).create().get();
		assertEquals("[]", check(service, at(15, 1, 16), at(15, 1, 16)).toString());
		// With festival alerts off, passing the full-moon day as both today and tomorrow still
		// posts both full moon notes.
		assertEquals("[నేడు పౌర్ణమి, రేపు పౌర్ణమి]", check(service, at(24, 1, 16), at(24, 1, 16)).toString());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LANGUAGE_SETTINGS", "0").commit();
		// After LANGUAGE_SETTINGS becomes 0, a third date given as both days posts nothing.
		assertEquals("[]", check(service, at(23, 2, 16), at(23, 2, 16)).toString());
	}
}
