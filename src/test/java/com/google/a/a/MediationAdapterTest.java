/*
 * Calls the load methods of com.google.a.a.a.a under Robolectric and checks the text written to
 * the "Ads" log tag and the events that reach Heard. Request supplies fixed targeting values
 * through its getters, and Heard implements three listener interfaces, recording each callback's
 * letter and source. lastRequest reads the newest "Ads" line, and the tests compare substrings of
 * it, so a change to any key name or separator in that line breaks them.
 */
package com.google.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.b.c;
import com.google.android.gms.ads.b.d;
import com.google.android.gms.ads.b.e;
import com.google.android.gms.ads.b.f;
import com.google.android.gms.ads.b.g;
import com.google.android.gms.ads.b.j;
import com.google.android.gms.ads.b.k;
import com.google.android.gms.ads.b.l;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
	final Context app = RuntimeEnvironment.getApplication();
	final com.google.a.a.a.a adapter = new com.google.a.a.a.a();
	final Heard heard = new Heard();

	/**
	 * Each getter returns its field; fields start null, 0 or false, tag starts at -1, g returns
	 * null, and h and i always return true.
	 */
	static class Request implements j {
		Date birthday;
		int gender;
		Set<String> keywords;
		Location location;
		/**
		 * The tests expect -1 to leave childDirected out, 1 to log true and 0 to log false.
		 */
		int tag = -1;
		boolean test;
		public Date a() { return birthday; }
		public int b() { return gender; }
		public Set<String> c() { return keywords; }
		public Location d() { return location; }
		public int e() { return tag; }
		public boolean f() { return test; }
		public com.google.android.gms.ads.formats.c g() { return null; }
		public boolean h() { return true; }
		public boolean i() { return true; }
	}

	/**
	 * Each callback appends its method letter, with the code appended for the int overloads (a
	 * with 3 gives "a3"), and keeps the object passed. a with a g also keeps that g and records
	 * "ad".
	 */
	static class Heard implements d, f, l {
		final List<String> events = new ArrayList<String>();
		Object source;
		g mapper;
		void hear(Object adapter, String event) { source = adapter; events.add(event); }
		public void a(c x) { hear(x, "a"); }
		public void a(c x, int code) { hear(x, "a" + code); }
		public void b(c x) { hear(x, "b"); }
		public void c(c x) { hear(x, "c"); }
		public void d(c x) { hear(x, "d"); }
		public void e(c x) { hear(x, "e"); }
		public void a(e x) { hear(x, "a"); }
		public void a(e x, int code) { hear(x, "a" + code); }
		public void b(e x) { hear(x, "b"); }
		public void c(e x) { hear(x, "c"); }
		public void d(e x) { hear(x, "d"); }
		public void e(e x) { hear(x, "e"); }
		public void a(k x) { hear(x, "a"); }
		public void a(k x, int code) { hear(x, "a" + code); }
		public void a(k x, g mapper) { this.mapper = mapper; hear(x, "ad"); }
		public void b(k x) { hear(x, "b"); }
		public void c(k x) { hear(x, "c"); }
		public void d(k x) { hear(x, "d"); }
	}

	private static Bundle pubid(String id) {
		Bundle params = new Bundle();
		params.putString("pubid", id);
		return params;
	}

	/**
	 * Throws if nothing was logged under "Ads", since get(-1) is out of range.
	 */
	private static String lastRequest() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void requestsCarryTargetingAndPubid() {
		Request request = new Request();
		request.birthday = new Date(0);
		request.gender = 2;
		request.keywords = new HashSet<String>(Collections.singleton("festival"));
		request.location = new Location("gps");
		request.tag = 1;
		Bundle extras = new Bundle();
		extras.putString("style", "plain");

		// The casts to f and l choose the other two overloads; only the first takes an AdSize.
		adapter.a(app, heard, pubid("pub-banner"), new AdSize(320, 50), request, extras);
		String banner = lastRequest();
		adapter.a(app, (f) heard, pubid("pub-interstitial"), request, extras);
		String interstitial = lastRequest();
		adapter.a(app, (l) heard, pubid("pub-native"), request, extras);
		String nativeAds = lastRequest();
		// Every logged line must carry the same targeting, with the extras bundle keyed by the
		// adapter's class name.
		for (String sent : new String[] {banner, interstitial, nativeAds}) {
			assertTrue(sent, sent.contains("birthday=" + new Date(0)));
			assertTrue(sent, sent.contains("gender=2"));
			assertTrue(sent, sent.contains("keywords=[festival]"));
			assertTrue(sent, sent.contains("location=Location[gps"));
			assertTrue(sent, sent.contains("childDirected=true"));
			assertTrue(sent, sent.contains("com.google.a.a.a.a=Bundle[{style=plain}]"));
		}
		assertTrue(banner.startsWith("stand-in loads no ad for pub-banner:"));
		assertTrue(interstitial.startsWith("stand-in loads no ad for pub-interstitial:"));
		assertTrue(nativeAds.startsWith("stand-in loads no ad for pub-native:"));

		// Posted callbacks run only when the main looper idles; exactly two "a" events are
		// expected, both with the adapter as source.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("a", "a"), heard.events);
		assertSame(adapter, heard.source);
		assertFalse(adapter.interstitialAd.wasShown());
		// wasShown is false until e() is called.
		adapter.e();
		assertTrue(adapter.interstitialAd.wasShown());
	}

	@Test
	public void unsetTargetingIsLeftOut() {
		// An empty Request with null extras must log none of these keys and an empty extras
		// bundle.
		adapter.a(app, (f) heard, pubid("pub-1"), new Request(), null);
		String sent = lastRequest();
		for (String key : new String[] {"birthday", "gender", "keywords", "location", "childDirected", "testDevices"}) {
			assertFalse(sent, sent.contains(key + "="));
		}
		assertTrue(sent, sent.contains("com.google.a.a.a.a=Bundle[{}]"));

		Request request = new Request();
		request.tag = 0;
		request.test = true;
		// With no "pubid" key the line names null; tag 0 logs childDirected=false, and test true
		// adds a testDevices list.
		adapter.a(app, (f) heard, new Bundle(), request, null);
		sent = lastRequest();
		assertTrue(sent, sent.startsWith("stand-in loads no ad for null:"));
		assertTrue(sent, sent.contains("childDirected=false"));
		assertTrue(sent, sent.contains("testDevices=["));
	}

	@Test
	public void eventsReachTheListenerAsTheAdapterSays() {
		adapter.a(app, heard, pubid("pub-banner"), new AdSize(320, 50), new Request(), null);
		// d() returns adView after the load and null after a(); no events are expected even after
		// idling.
		assertSame(adapter.adView, adapter.d());
		adapter.a();
		assertNull(adapter.d());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.events.isEmpty());

		com.google.a.a.d banner = new com.google.a.a.d(adapter, heard);
		banner.a(); banner.a(3); banner.b(); banner.c(); banner.d(); banner.e();
		// Six calls must give six entries; the third and fourth entries are "c" then "b", so the
		// recorded order differs from the call order there.
		assertEquals(Arrays.asList("a", "a3", "c", "b", "d", "e"), heard.events);
		heard.events.clear();
		com.google.a.a.e interstitial = new com.google.a.a.e(adapter, heard);
		interstitial.a(); interstitial.a(3); interstitial.b(); interstitial.c(); interstitial.d(); interstitial.e();
		assertEquals(Arrays.asList("a", "a3", "c", "b", "d", "e"), heard.events);
		heard.events.clear();
		com.google.a.a.f nativeAds = new com.google.a.a.f(adapter, heard);
		nativeAds.a(); nativeAds.a(3); nativeAds.b(); nativeAds.c(); nativeAds.d(); nativeAds.e();
		// Six calls but five entries are expected here, starting with "a3".
		assertEquals(Arrays.asList("a3", "b", "a", "c", "d"), heard.events);
		// Passes fixed headline, body and call-to-action texts with null drawables; Heard must
		// then keep a mapper of type com.google.a.a.c and the adapter as source.
		nativeAds.a(new com.google.android.gms.ads.formats.g() {
			public CharSequence b() { return "Headline"; }
			public List<Drawable> c() { return null; }
			public CharSequence d() { return "Body"; }
			public Drawable e() { return null; }
			public CharSequence f() { return "Open"; }
			public CharSequence g() { return "Advertiser"; }
		});
		assertTrue(heard.mapper instanceof com.google.a.a.c);
		assertSame(adapter, heard.source);
	}
}
