/*
 * Checks CalendarDao on the Robolectric application. Each test gets a newly opened dao, which is
 * closed afterwards, and reads message pages plus month, festival and single-day rows as lists of
 * string maps.
 */
package com.dranevia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarDaoTest {
	CalendarDao dao;

	@Before
	public void open() {
		dao = new CalendarDao(RuntimeEnvironment.getApplication(), null);
		dao.open();
	}

	@After
	public void close() {
		dao.close();
	}

	/**
	 * Rows are raw Lists of Maps, so each value is cast; an absent key gives null rather than an
	 * error.
	 */
	static String get(List rows, int i, String key) {
		return (String) ((Map) rows.get(i)).get(key);
	}

	@Test
	public void messagesArePagedAsComposeMessageAsks() {
		List first = dao.getMessages(1, "en", 15, 0);
		// With page size 15, offset 0 gives ids 1 to 15 and offset 15 gives the remaining three,
		// ids 16 to 18.
		List second = dao.getMessages(1, "en", 15, 15);
		assertEquals(15, first.size());
		assertEquals("1", get(first, 0, "msgId"));
		assertEquals("15", get(first, 14, "msgId"));
		assertEquals(3, second.size());
		assertEquals("16", get(second, 0, "msgId"));
		assertEquals("18", get(second, 2, "msgId"));
		assertNull(get(first, 0, "shareText"));
		// For tm rows, shareText starts in the Telugu Unicode block and msgText is its
		// transliterated form; en rows carry no shareText.
		List telugu = dao.getMessages(1, "tm", 15, 0);
		String shared = get(telugu, 0, "shareText");
		assertTrue(shared.charAt(0) >= 0x0C00 && shared.charAt(0) <= 0x0C7F);
		assertEquals(new Transliterator().transliterate(shared), get(telugu, 0, "msgText"));
	}

	@Test
	public void monthRowsComeOnePerDayInOrder() {
		// Month arguments are zero-based strings: 1 is February, and its 29 rows confirm the leap
		// year.
		List february = dao.getCalendarByMonth("1", "2016");
		assertEquals(29, february.size());
		for (int d = 0; d < 29; d++)
			assertEquals(String.format("%02d-02-2016", d + 1), get(february, d, "date"));
		List january = dao.getCalendarByMonth("0", "2016");
		assertEquals("సంక్రాంతి", get(january, 14, "dayFestival"));
		assertTrue(get(january, 23, "tithiImages").contains("\"1\":\"fullmoon\""));
		List festivals = dao.getFestivals("0", "2016");
		// getFestivals yields one row per day of the month, with an empty name on days without a
		// festival.
		assertEquals(31, festivals.size());
		assertEquals("15-01-2016", get(festivals, 14, "festivalDate"));
		assertEquals("సంక్రాంతి", get(festivals, 14, "festivalName"));
		assertEquals("", get(festivals, 13, "festivalName"));
		List day = dao.getCalendarByDate("24-01-2016");
		assertEquals(1, day.size());
		assertEquals("ఆదివారం", get(day, 0, "day"));
		assertEquals("పుష్యము", get(day, 0, "month"));
		assertTrue(get(day, 0, "tithi").contains("\"1\":\"fullmoon\""));
		assertTrue(get(day, 0, "panchangam").contains("పౌర్ణమి"));
		assertTrue(get(day, 0, "inAuspicious").contains("\"rahu\""));
		// Dates must be in dd-MM-yyyy form; the ISO form matches nothing.
		assertTrue(dao.getCalendarByDate("2016-01-24").isEmpty());
	}
}
