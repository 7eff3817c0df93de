/*
 * Drives MessageDashboard and AnalyticsTracker under Robolectric to check how ads and analytics
 * hits behave online and offline. Ad state lives in static CalendarApp fields that persist across
 * activities and tests, so resetFlags clears the flags and cached ads before each test. The banner
 * test relies on one AdView being reused across screens, and the interstitial test on a click
 * count compared with the page size. Two tests cut the network by clearing the shadow's active
 * network.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.dranevia.telugucalendar.messages.MessageDashboard;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

	@Before
	public void resetFlags() {
		// These are statics on CalendarApp, so without this reset the state from an earlier test
		// would carry into the next.
		CalendarApp.setAdsRequestedFlag("N");
		CalendarApp.setBannerLoadedFlag("N");
		CalendarApp.setInterstitialLoadedFlag("N");
		CalendarApp.setBannerAd(null);
		CalendarApp.setInterstitialAd(null);
	}

	private static void goOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// With a null active network, NetworkTypeHelper reports TYPE_NOT_CONNECTED, that is,
		// OFFLINE.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void bannerIsAttachedOnceLoaded() {
		MessageDashboard first = Robolectric.buildActivity(MessageDashboard.class).setup().get();
		AdView banner = CalendarApp.getBannerAd();
		// The first screen only starts the load, so its container stays hidden even though the
		// loaded flag reads Y once setup ends.
		assertEquals(View.GONE, first.findViewById(R.id.bannercontainer).getVisibility());
		assertEquals("Y", CalendarApp.getBannerLoadedFlag());

		MessageDashboard second = Robolectric.buildActivity(MessageDashboard.class).setup().get();
		assertSame(banner, CalendarApp.getBannerAd());
		// The second screen reuses the same AdView inside its adsbanner view, and back is expected
		// to detach it and finish the screen.
		assertSame(second.findViewById(R.id.adsbanner), banner.getParent());
		assertEquals(View.VISIBLE, second.findViewById(R.id.bannercontainer).getVisibility());
		second.onBackPressed();
		assertNull(banner.getParent());
		assertTrue(second.isFinishing());
	}

	@Test
	public void checkAdsShowsTheInterstitialAfterThePageSize() {
		MessageDashboard screen = Robolectric.buildActivity(MessageDashboard.class).setup().get();
		InterstitialAd loaded = CalendarApp.getInterstitialAd();
		assertEquals("Y", CalendarApp.getInterstitialLoadedFlag());
		CalendarApp.resetClickCount();
		// With page size N and the count reset, N calls show nothing; call N+1 shows the loaded
		// ad.
		for (int i = 0; i < CalendarApp.getPageSize(); i++) {
			screen.checkAds();
		}
		assertFalse(loaded.wasShown());
		screen.checkAds();
		assertTrue(loaded.wasShown());
		// Showing the ad resets the count to 0 and requests a fresh interstitial, which stays
		// flagged N until the main looper runs.
		assertEquals(0, CalendarApp.getClickCount());
		InterstitialAd next = CalendarApp.getInterstitialAd();
		assertNotSame(loaded, next);
		assertEquals("N", CalendarApp.getInterstitialLoadedFlag());

		// still loading at the count: nothing shown, the count kept, the pending ad kept until it loads
		for (int i = 0; i <= CalendarApp.getPageSize(); i++) {
			screen.checkAds();
		}
		assertFalse(next.wasShown());
		assertEquals(CalendarApp.getPageSize(), CalendarApp.getClickCount());
		assertSame(next, CalendarApp.getInterstitialAd());
		// Idling the main looper completes the pending load; the count is already at the
		// threshold, so the next call shows the ad.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Y", CalendarApp.getInterstitialLoadedFlag());
		screen.checkAds();
		assertTrue(next.wasShown());
	}

	@Test
	public void hitsReachTheTrackerOnlyOnline() {
		AnalyticsTracker tracker = new AnalyticsTracker(RuntimeEnvironment.getApplication());
		tracker.trackScreen("WISHES");
		tracker.trackEvent("App_Settings", "button_press", "Festival alert on", 1);
		List<Map<String, String>> hits = tracker.getTracker(TrackerType.APP_TRACKER).getHits();
		assertEquals(2, hits.size());
		assertEquals("screenview", hits.get(0).get("hitType"));
		assertEquals("WISHES", hits.get(0).get("screenName"));
		assertEquals("event", hits.get(1).get("hitType"));
		assertEquals("App_Settings", hits.get(1).get("category"));
		assertEquals("button_press", hits.get(1).get("action"));
		assertEquals("Festival alert on", hits.get(1).get("label"));

		goOffline();
		tracker.trackScreen("MONTH_VIEW");
		tracker.trackEvent("App_Settings", "button_press", "Festival alert off", 0);
		// Offline, an existing tracker records no new hits, and a tracker built offline creates no
		// trackers at all.
		assertEquals(2, tracker.getTracker(TrackerType.APP_TRACKER).getHits().size());
		AnalyticsTracker offline = new AnalyticsTracker(RuntimeEnvironment.getApplication());
		offline.trackScreen("MONTH_VIEW");
		assertTrue(offline.trackers.isEmpty());
	}

	@Test
	public void offlineLoadsNoAds() {
		goOffline();
		MessageDashboard screen = Robolectric.buildActivity(MessageDashboard.class).setup().get();
		assertNull(CalendarApp.getBannerAd());
		assertNull(CalendarApp.getInterstitialAd());
		// N here shows that the offline screen never asked for ads.
		assertEquals("N", CalendarApp.getAdsRequestedFlag());
		assertEquals(View.GONE, screen.findViewById(R.id.bannercontainer).getVisibility());
	}
}
