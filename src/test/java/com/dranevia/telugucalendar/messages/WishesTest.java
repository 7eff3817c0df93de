/*
 * Checks the wishes screens. MessageDashboard lists four categories in Telugu or English depending
 * on ENGLISH_VIEW and its MSG_LANG toggle, and a tap on a category starts ComposeMessage with its
 * id, name and language. ComposeMessage loads messages a page at a time in AsyncTasks, adds a page
 * when scrolling reaches the end until a load comes back empty, and a tap copies a message to the
 * clipboard and starts a share.
 */
package com.dranevia.telugucalendar.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;


import com.dranevia.data.Transliterator;
import com.dranevia.telugucalendar.CalendarApp;
import com.dranevia.telugucalendar.R;
import com.dranevia.telugucalendar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WishesTest {
	/**
	 * Kept as shareText for the first message of category 1 in "tm"; the list shows its
	 * transliteration instead.
	 */
	static final String FIRST_TM = "సంక్రాంతి శుభాకాంక్షలు! పంటల పండుగ మీ ఇంట ఆనందం నింపాలి.";

	/**
	 * Builds a new row view for the position and reads its messageTextView text.
	 */
	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.messageTextView)).getText().toString();
	}

	@Before
	public void noBanner() {
		// The banner flag is static on CalendarApp, so it is reset before each test.
		CalendarApp.setBannerLoadedFlag("N");
	}

	@Test
	public void categoriesInEitherLanguageAndTheToggle() {
		Context app = RuntimeEnvironment.getApplication();
		// ENGLISH_VIEW false makes a newly built dashboard start in Telugu.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ENGLISH_VIEW", false).commit();
		MessageDashboard dashboard = Robolectric.buildActivity(MessageDashboard.class).setup().get();
		assertEquals(4, dashboard.listView.getAdapter().getCount());
		assertEquals("శుభోదయం", row(dashboard.listView, 1));
		// The description names the action the toggle will take, not the current language.
		assertEquals("Switch to English", dashboard.findViewById(R.id.langimg).getContentDescription());

		// Each call flips MSG_LANG and refills the list, so a second call returns to Telugu.
		dashboard.langSettings(null);
		assertEquals("en", dashboard.prefs.getString("MSG_LANG", null));
		assertEquals("Good morning", row(dashboard.listView, 1));
		assertEquals("Switch to Telugu", dashboard.findViewById(R.id.langimg).getContentDescription());

		dashboard.langSettings(null);
		assertEquals("శుభోదయం", row(dashboard.listView, 1));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ENGLISH_VIEW", true).commit();
		dashboard = Robolectric.buildActivity(MessageDashboard.class).setup().get();
		assertEquals("Birthday wishes", row(dashboard.listView, 2));
		ListView list = dashboard.listView;
		// Clicks position 2 with row 0's view as the convert view; position 2 must start
		// ComposeMessage with catid "3".
		list.performItemClick(list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list), 2, 0);
		Intent started = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(ComposeMessage.class.getName(), started.getComponent().getClassName());
		assertEquals("3", started.getStringExtra("catid"));
		assertEquals("Birthday wishes", started.getCharSequenceExtra("catname").toString());
		assertEquals("en", started.getStringExtra("lang"));
	}

	/**
	 * Opens category 1 in the given language and waits for the first page to load.
	 */
	private static ComposeMessage compose(String lang) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposeMessage.class)
				.putExtra("catid", "1").putExtra("catname", "Festival wishes").putExtra("lang", lang);
		ComposeMessage screen = Robolectric.buildActivity(ComposeMessage.class, intent).setup().get();
		TestSupport.finishAsyncTasks();
		return screen;
	}

	@Test
	public void firstPageThenNextPageOnScrolling() throws InterruptedException {
		ComposeMessage screen = compose("tm");
		assertEquals(15, screen.messages.size());
		assertEquals(15, screen.listView.getAdapter().getCount());
		HashMap first = (HashMap) screen.messages.get(0);
		assertEquals(FIRST_TM, first.get("shareText"));
		String shown = new Transliterator().transliterate(FIRST_TM);
		assertEquals(shown, ((TextView) screen.listView.getAdapter().getView(0, null, screen.listView)
				.findViewById(R.id.messagetext)).getText().toString());

		// firstVisible 5 plus visibleCount 10 equals total 15, so the end is reached and one more
		// page of 3 is added: 18 in all, with emptyFlag still "".
		screen.listView.onScroll(screen.listView, 5, 10, 15);
		TestSupport.finishAsyncTasks();
		assertEquals(18, screen.messages.size());
		assertEquals(18, screen.listView.getAdapter().getCount());
		assertEquals("", screen.emptyFlag);

		// 8 plus 10 reaches 18; this load returns nothing, so the count stays 18 and emptyFlag
		// becomes "N".
		screen.listView.onScroll(screen.listView, 8, 10, 18);
		TestSupport.finishAsyncTasks();
		assertEquals(18, screen.listView.getAdapter().getCount());
		assertEquals("N", screen.emptyFlag);
	}

	@Test
	public void tapCopiesAndShares() throws InterruptedException {
		for (String lang : new String[] {"tm", "en"}) {
			ComposeMessage screen = compose(lang);
			HashMap third = (HashMap) screen.messages.get(2);
			// The copied text is shareText in "tm" and msgText in "en".
			String text = (String) third.get(lang.equals("tm") ? "shareText" : "msgText");
			screen.listView.performItemClick(screen.listView.getAdapter().getView(2, null, screen.listView), 2, 0);
			ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			Intent share = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
			// Both languages are expected to hold the same third message, judged by its opening
			// word.
			assertTrue(text.startsWith(lang.equals("tm") ? "శ్రీరామనవమి" : "Happy"));
		}
	}
}
