/*
 * Checks the grid that DayGridAdapter builds for a month. Leading cells come from the prior month,
 * the grid holds five or six full weeks, and only the shown month's cells are enabled. It also
 * checks how the icons handle malformed tithi image data.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.GregorianCalendar;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayGridAdapterTest {

	@Test
	public void leadingDaysComeFromThePreviousMonthAndOnlyTheMonthIsEnabled() {
		MonthView host = Robolectric.buildActivity(MonthView.class).get();
		DayGridAdapter a = new DayGridAdapter(host, new GregorianCalendar(2016, 0, 20));
		// January 2016 starts on a Friday, so five December days fill cells 0 to 4, the 31 days
		// fill cells 5 to 35, and six February days pad the grid to 42.
		assertEquals(42, a.getCount());
		assertEquals("2015-12-27", a.getItem(0));
		assertEquals("2016-01-01", a.getItem(5));
		assertEquals("2016-02-06", a.getItem(41));
		assertFalse(a.isEnabled(4));
		assertTrue(a.isEnabled(5));
		assertTrue(a.isEnabled(35));
		assertFalse(a.isEnabled(36));
		// March 2016 begins on a Tuesday, after a leap February
		a = new DayGridAdapter(host, new GregorianCalendar(2016, 2, 9));
		// Two leading days plus 31 days fill 33 cells, so five weeks (35 cells) suffice.
		assertEquals(35, a.getCount());
		assertEquals("2016-02-28", a.getItem(0));
		assertEquals("2016-03-01", a.getItem(2));
		assertFalse(a.isEnabled(1));
		assertTrue(a.isEnabled(2));
	}

	static HashMap<String, String> day(String tithiImages) {
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("tamilDate", "1");
		row.put("dayFestival", "");
		row.put("tithiImages", tithiImages);
		return row;
	}

	@Test
	public void aDayWithBrokenImageDataShowsNoIcons() {
		MonthView host = Robolectric.buildActivity(MonthView.class).get();
		// dateList rows follow the day of the month, so cell 5 (the 1st) gets the well-formed JSON
		// and cell 6 gets the truncated one.
		host.dateList.add(day("{\"1\":\"fullmoon\",\"3\":\"\",\"4\":\"\",\"5\":\"\"}"));
		host.dateList.add(day("{\"1\":\"fullmoon\""));
		DayGridAdapter a = new DayGridAdapter(host, new GregorianCalendar(2016, 0, 20));
		assertEquals(View.GONE, a.getView(6, null, null).findViewById(R.id.LL_Thiti_Container).getVisibility());
		assertEquals(View.VISIBLE, a.getView(5, null, null).findViewById(R.id.LL_Thiti_Container).getVisibility());
		// Rendering cell 6 again after a valid cell gives the same hidden result, so rendering
		// order does not change the outcome.
		assertEquals(View.GONE, a.getView(6, null, null).findViewById(R.id.LL_Thiti_Container).getVisibility());
	}
}
