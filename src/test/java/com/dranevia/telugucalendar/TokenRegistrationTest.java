/*
 * Follows a token refresh from MyInstanceIDListenerService through RegistrationIntentService to
 * the registerToken endpoint on WebServerStandIn, reading results back from the
 * "com.dranevia.otc.gcm" preferences. The sentTokenToServer flag decides whether handling the same
 * intent again posts the form again. A second refresh while a token is stored must register a new
 * token together with the old one.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dranevia.stubs.WebServerStandIn;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTest {
	static final String REGISTER = "/telugucalendar/v1/api/registerToken.php";
	WebServerStandIn server = new WebServerStandIn();
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void refreshedTokenIsRegisteredAndAnUnsentOneOnlyResent() throws Exception {
		// onTokenRefresh only starts the registration service; the started intent is taken from
		// the shadow application and handled by hand.
		Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), intent.getComponent().getClassName());
		RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, intent).create().get();
		service.onHandleIntent(intent);
		TestSupport.finishAsyncTasks();
		SharedPreferences gcm = app.getSharedPreferences("com.dranevia.otc.gcm", Context.MODE_PRIVATE);
		String token = gcm.getString("TOKEN_NEW", "");
		int installId = gcm.getInt("appInstallId", 0);
		assertFalse(token.isEmpty());
		// The server maps the stored install id to the token it received, so the post reached it.
		assertEquals(token, server.tokenOf(installId));
		assertTrue(gcm.getBoolean("sentTokenToServer", false));

		Map<String, String> firstForm = server.lastForm(REGISTER);
		// Clearing the flag forces the next handle to post again with the stored token and install
		// id.
		gcm.edit().putBoolean("sentTokenToServer", false).commit();
		service.onHandleIntent(intent);
		TestSupport.finishAsyncTasks();
		Map<String, String> resent = server.lastForm(REGISTER);
		// A different form object means a new post was made.
		assertNotSame(firstForm, resent);
		assertEquals(token, resent.get("regId"));
		assertEquals(String.valueOf(installId), resent.get("appInstallId"));
		assertEquals(token, gcm.getString("TOKEN_NEW", ""));
		assertTrue(gcm.getBoolean("sentTokenToServer", false));

		// With the flag true again, no post is made, so the last recorded form is still the same
		// object.
		service.onHandleIntent(intent);
		TestSupport.finishAsyncTasks();
		assertSame(resent, server.lastForm(REGISTER));

		// a refresh while a token is stored: a new token is requested and registered
		Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
		// The refresh started a new registration intent; handling it must request a token that
		// differs from the stored one.
		service.onHandleIntent(shadowOf(app).getNextStartedService());
		TestSupport.finishAsyncTasks();
		String refreshed = gcm.getString("TOKEN_NEW", "");
		assertNotEquals(token, refreshed);
		assertEquals(refreshed, server.lastForm(REGISTER).get("regId"));
		// oldregId carries the token that was replaced.
		assertEquals(token, server.lastForm(REGISTER).get("oldregId"));
	}
}
