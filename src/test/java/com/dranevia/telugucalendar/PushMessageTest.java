/*
 * Drives MyGcmListenerService.onMessageReceived under Robolectric with a chosen active network
 * type and message payload, then reads back the notification it posted to check its style
 * template, texts and content intent target. The receive helper resets the shadow connectivity
 * state and cancels all earlier notifications before each message, so every check sees only the
 * newest one. The WebServerStandIn server runs around each test, so it is up while messages that
 * point at BANNER_URL are handled.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.dranevia.stubs.WebServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	WebServerStandIn server = new WebServerStandIn();
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own created
	 * service, application and server.
	 */
	MyGcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * The network argument is a ConnectivityManager TYPE_ constant. The helper returns null when
	 * nothing was posted; otherwise it returns the notification with id 1, which is the id these
	 * checks expect the service to use.
	 */
	Notification receive(int network, String notifyText, String promoUrl, String imageUrl) {
		// Marks a connected network of the given type with subtype 0 as active, so the service
		// sees Wi-Fi or mobile data as chosen.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
		// Without clearing, a notification left from an earlier receive would keep size above zero
		// and hide a message that posts nothing.
		notifications.cancelAll();
		Bundle data = new Bundle();
		data.putString("notifyText", notifyText);
		data.putString("promoUrl", promoUrl);
		data.putString("imageUrl", imageUrl);
		service.onMessageReceived("sender", data);
		return shadowOf(notifications).size() == 0 ? null : shadowOf(notifications).getNotification(1);
	}

	@Test
	public void messagesPostTheirLayoutAndOpenTheirTarget() {
		// Wi-Fi with empty promoUrl and imageUrl is expected to give the big-text layout and a tap
		// that opens the dashboard.
		Notification text = receive(ConnectivityManager.TYPE_WIFI, "Festival offers", "", "");
		assertEquals(Notification.BigTextStyle.class.getName(), text.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals("Festival offers", text.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(TeluguCalendarDashboard.class.getName(),
				shadowOf(text.contentIntent).getSavedIntent().getComponent().getClassName());

		// With both URLs set on Wi-Fi, the picture must be loaded into EXTRA_PICTURE, and the tap
		// must be an ACTION_VIEW of the promo URL.
		Notification picture = receive(ConnectivityManager.TYPE_WIFI, "New banner", "http://promo.example/", WebServerStandIn.BANNER_URL);
		assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
		assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));
		Intent view = shadowOf(picture.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://promo.example/", view.getDataString());

		// On mobile data, an image URL still gives a plain notification with no style template,
		// titled with the app name.
		Notification plain = receive(ConnectivityManager.TYPE_MOBILE, "On mobile data", "", WebServerStandIn.BANNER_URL);
		assertNull(plain.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals("Om Telugu Calendar", plain.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("On mobile data", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// without a promoUrl or imageUrl: the dashboard and the big-text layout
		Notification noPromo = receive(ConnectivityManager.TYPE_WIFI, "No link", null, "");
		assertEquals(TeluguCalendarDashboard.class.getName(),
				shadowOf(noPromo.contentIntent).getSavedIntent().getComponent().getClassName());
		Notification noImage = receive(ConnectivityManager.TYPE_WIFI, "No image", "", null);
		assertEquals(Notification.BigTextStyle.class.getName(), noImage.extras.getString(Notification.EXTRA_TEMPLATE));

		// A null notifyText posts nothing, so receive returns null.
		assertNull(receive(ConnectivityManager.TYPE_WIFI, null, "", ""));
	}
}
