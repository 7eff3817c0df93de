/*
 * Follows the splash banner from server settings to screen. CalendarService, given the
 * basic-settings action, posts the landing settings form to WebServerStandIn, and SplashBannerTask
 * saves the returned PNG as splashbanner.png in the files directory. It also records flags and the
 * vcode in the "com.dranevia.telugucalendar.prefs" preferences, which SplashBanner reads to decide
 * whether to show the image or close. The tests share that preferences file and banner file with
 * the app, and the later test calls loadSplashBanner directly with JSON to trace how vcode, url
 * and showbanner steer the download.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dranevia.stubs.WebServerStandIn;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashBannerTest {
	WebServerStandIn server = new WebServerStandIn();
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("com.dranevia.telugucalendar.prefs", Context.MODE_PRIVATE);
	File banner = new File(app.getFilesDir(), "splashbanner.png");

	@Before
	public void startServer() throws Exception {
		server.start();
		// The flag is static state on CalendarApp; resetting it to "N" means the "Y" checked after
		// the fetch can only come from the server settings.
		CalendarApp.setSplashInSettingsFlag("N");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds the service with the action intent and handles it on the test thread, then waits for
	 * its AsyncTasks so the form, file and preferences are written before any assertion.
	 */
	CalendarService fetchLandingSettings() throws Exception {
		Intent intent = new Intent("com.dranevia.telugucalendar.ACTION_GET_APP_BASIC_SETTINGS");
		CalendarService service = Robolectric.buildService(CalendarService.class, intent).create().get();
		// create() alone does not deliver the intent, so onHandleIntent is called directly.
		service.onHandleIntent(intent);
		TestSupport.finishAsyncTasks();
		// The service must not have stopped itself while handling this action.
		assertFalse(shadowOf(service).isStoppedBySelf());
		return service;
	}

	@Test
	public void partnerCodeDownloadsTheBannerThatSplashBannerShows() throws Exception {
		// These fields shape the server's landing settings reply; 7 must come back as
		// SPLASHBANNER_VCODE and "Y" as the splash-in-settings flag.
		server.bannerVcode = 7;
		server.showBannerSettings = "Y";
		prefs.edit().putString("CLIENT_CODE", "PARTNER").commit();
		// Registers first so that a TOKEN_NEW exists; the settings form must then carry it as
		// appRegId.
		Robolectric.buildService(RegistrationIntentService.class).create().get().onHandleIntent(new Intent());
		TestSupport.finishAsyncTasks();
		String token = app.getSharedPreferences("com.dranevia.otc.gcm", Context.MODE_PRIVATE).getString("TOKEN_NEW", "");
		assertFalse(token.isEmpty());
		fetchLandingSettings();
		Map<String, String> form = server.lastForm("/telugucalendar/v1/api/get_app_landing_settings.php");
		assertEquals("PARTNER", form.get("clientCode"));
		assertEquals(token, form.get("appRegId"));
		assertArrayEquals(server.bannerPng, Files.readAllBytes(banner.toPath()));
		assertEquals("Y", prefs.getString("SHOW_SPLASHBANNER", null));
		assertEquals("Y", prefs.getString("SPLASHBANNER_LOADED_STATUS", null));
		assertEquals(7, prefs.getInt("SPLASHBANNER_VCODE", 0));
		assertEquals("Y", CalendarApp.getSplashInSettingsFlag());

		// setup() runs create, start and resume, so the image must already be loaded from the
		// saved file.
		Activity splash = Robolectric.buildActivity(SplashBanner.class).setup().get();
		ImageView image = splash.findViewById(R.id.imageView1);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertFalse(splash.isFinishing());
		// After three seconds of main-looper time the splash must close by itself; before that, it
		// is still open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void defaultCodeFetchesNoBannerAndSplashBannerClosesAtOnce() throws Exception {
		// No CLIENT_CODE is stored here, so the default code is sent: no file is saved and
		// SHOW_SPLASHBANNER stays unset, but the request time is still recorded.
		fetchLandingSettings();
		assertFalse(banner.exists());
		assertNull(prefs.getString("SHOW_SPLASHBANNER", null));
		assertTrue(prefs.getLong("LAST_APPBASICSETTINGS_REQUESTED_ON", 0) > 0);
		// With no banner to show, the splash finishes during setup.
		assertTrue(Robolectric.buildActivity(SplashBanner.class).setup().get().isFinishing());
	}

	@Test
	public void vcodeDecidesTheDownload() throws Exception {
		// loadSplashBanner takes the settings JSON directly, so each step below needs no server
		// round trip for the settings.
		SplashBannerTask task = new SplashBannerTask(Robolectric.buildService(CalendarService.class).create().get());
		String json = "{\"vcode\":%d,\"url\":\"%s\",\"showbanner\":\"%s\",\"showbannersettings\":\"N\"}";
		// First call with vcode 3 downloads the banner and stores 3.
		task.loadSplashBanner(String.format(json, 3, WebServerStandIn.BANNER_URL, "Y"));
		assertEquals(3, prefs.getInt("SPLASHBANNER_VCODE", 0));
		banner.delete();
		// Deleting the file and clearing SHOW_SPLASHBANNER and the timestamp shows which writes
		// the next call still makes.
		prefs.edit().putString("SHOW_SPLASHBANNER", "").putLong("LAST_APPBASICSETTINGS_REQUESTED_ON", 0).commit();
		// Same vcode 3 as stored: no download, so the file stays absent, yet SHOW_SPLASHBANNER and
		// the timestamp are written again.
		task.loadSplashBanner(String.format(json, 3, WebServerStandIn.BANNER_URL, "Y"));
		assertFalse(banner.exists());
		assertEquals("Y", prefs.getString("SHOW_SPLASHBANNER", null));
		assertTrue(prefs.getLong("LAST_APPBASICSETTINGS_REQUESTED_ON", 0) > 0);
		// vcode 4 after a stored 3 downloads again and stores 4.
		task.loadSplashBanner(String.format(json, 4, WebServerStandIn.BANNER_URL, "Y"));
		assertTrue(banner.exists());
		assertEquals(4, prefs.getInt("SPLASHBANNER_VCODE", 0));

		// showbanner "N" marks the banner as not loaded and writes vcode 0; the -1 default proves
		// 0 was written.
		task.loadSplashBanner(String.format(json, 5, WebServerStandIn.BANNER_URL, "N"));
		assertEquals("N", prefs.getString("SPLASHBANNER_LOADED_STATUS", null));
		assertEquals(0, prefs.getInt("SPLASHBANNER_VCODE", -1));
		prefs.edit().putString("SHOW_SPLASHBANNER", "Y").commit();
		// An empty url with showbanner "Y" sets SHOW_SPLASHBANNER to "N", overwriting the "Y" put
		// in just before.
		task.loadSplashBanner(String.format(json, 6, "", "Y"));
		assertEquals("N", prefs.getString("SHOW_SPLASHBANNER", null));
	}
}
