/*
 * Tests MonthView's month grid, festival list, panchangam panel and navigation. The activity
 * closes itself outside the years it has data for, so open rebuilds by hand what a normal setup
 * would create for a chosen 2016 date: calendars, views, spinner adapter, month data, grid adapter
 * and listeners. It then idles the main looper so that posted work runs. Helpers read cell views
 * from the grid's adapter and a cell's moon drawable id. assertFestivals compares the festival
 * list with Telugu names passed through the same Transliterator.
 */
package com.dranevia.telugucalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevia.data.Transliterator;

import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonthViewTest {
	Transliterator tl = new Transliterator();

	@Before
	public void noBanner() {
		// The banner flag is static on CalendarApp, so each test resets it instead of inheriting a
		// loaded banner from another test.
		CalendarApp.bannerLoadedFlag = "N";
	}

	@Test
	public void closesOutsideItsYears() {
		MonthView m = Robolectric.buildActivity(MonthView.class).setup().get();
		// Runs at the machine's real date, so it expects that date to fall outside the years
		// MonthView has data for.
		assertEquals("No data available for this year", ShadowToast.getTextOfLatestToast());
		assertTrue(m.isFinishing());
	}

	// Built in 2026, the gate closed; then what the gate branch sets up, for 2016 with today on the given day.
	MonthView open(int month, int day) throws Exception {
		MonthView m = Robolectric.buildActivity(MonthView.class).setup().get();
		// The month is zero-based, as for GregorianCalendar. currentCalendar is a separate copy,
		// so navigation can move it while todayCalendar stays fixed.
		m.todayCalendar = new GregorianCalendar(2016, month, day);
		m.currentCalendar = (GregorianCalendar) m.todayCalendar.clone();
		m.currentMonthButton = m.findViewById(R.id.currentmonth);
		m.scrollView = m.findViewById(R.id.scrollView1);
		m.monthSpinner = m.findViewById(R.id.spinner1);
		m.monthSpinner.setAdapter(new ArrayAdapter(m, R.layout.monthlistspinner, new DateFormatSymbols().getMonths()));
		// Loaded before the adapter is built, since the cells show rows from dateList, as
		// DayGridAdapterTest relies on.
		m.loadMonthData(month, 2016);
		m.dayAdapter = new DayGridAdapter(m, m.currentCalendar);
		m.calendarGrid = m.findViewById(R.id.gridview);
		m.calendarGrid.setAdapter(m.dayAdapter);
		m.adjustGridHeight();
		m.setNavigationListeners();
		m.showMonth(month, 2016);
		// The title's and the spinner's listeners (javac numbers anonymous classes in source order)
		m.findViewById(R.id.monthtitle).setOnClickListener((View.OnClickListener) inner(m, 7));
		m.monthSpinner.setOnItemSelectedListener((OnItemSelectedListener) inner(m, 9));
		idle();
		return m;
	}

	static Object inner(MonthView m, int n) throws Exception {
		// Loads MonthView's nested class with the given number and builds it with m as the
		// enclosing instance, so the numbers used in open must follow any reordering of
		// MonthView's inner classes.
		return Class.forName(MonthView.class.getName() + "$" + n).getDeclaredConstructor(MonthView.class).newInstance(m);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(MonthView m, int id) {
		return text(m.getWindow().getDecorView(), id);
	}

	static View cell(MonthView m, int i) {
		return m.calendarGrid.getAdapter().getView(i, null, m.calendarGrid);
	}

	static int moon(View cell) {
		ImageView i = cell.findViewById(R.id.MV_Thithi_One);
		// Returns 0 when the first icon is hidden, so a test can assert that there is no moon with
		// a plain number.
		return i.getVisibility() == View.VISIBLE ? shadowOf(i.getDrawable()).getCreatedFromResId() : 0;
	}

	void assertFestivals(MonthView m, String... rows) {
		ViewGroup list = m.findViewById(R.id.festivalExpandableList);
		assertEquals(rows.length / 2, list.getChildCount());
		for (int i = 0; i < rows.length; i += 2) {
			// Each pair is a day string and a Telugu name. The date view shows the day followed by
			// two spaces and a dash, and the name view holds the transliterated name.
			assertEquals(rows[i] + "  -", text(list.getChildAt(i / 2), R.id.festivaldate));
			assertEquals(tl.transliterate(rows[i + 1]), text(list.getChildAt(i / 2), R.id.MonthViewData));
		}
		// tableRow2 hides when there are no festivals, as February shows.
		assertEquals(rows.length == 0 ? View.GONE : View.VISIBLE, m.findViewById(R.id.tableRow2).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsTheMonthWithMoonsFestivalsAndTodaysPanchangam() throws Exception {
		MonthView m = open(0, 20);
		assertEquals("January 2016", text(m, R.id.monthtitle));
		assertEquals(42, m.calendarGrid.getCount());
		for (int d = 1; d <= 31; d++)
			assertEquals(String.valueOf(d), text(cell(m, 4 + d), R.id.date));
		assertEquals("", text(cell(m, 4), R.id.date));
		assertEquals("6", text(cell(m, 5), R.id.tamilDate));
		assertEquals("15", text(cell(m, 28), R.id.tamilDate));
		// Cell 14 is the 10th and shows the blackmoon drawable, cell 28 is the 24th with the full
		// moon, cell 15 shows no moon, and cell 19 also shows a second icon.
		assertEquals(R.drawable.blackmoon, moon(cell(m, 14)));
		assertEquals(R.drawable.fullmoon, moon(cell(m, 28)));
		assertEquals(0, moon(cell(m, 15)));
		assertEquals(View.VISIBLE, cell(m, 19).findViewById(R.id.MV_Thithi_Two).getVisibility());
		// Laid out, each cell's icon row stays above the cell below it.
		GridView g = m.calendarGrid;
		assertEquals(42, g.getChildCount());
		for (int i = 0; i + 7 < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			// Compares the bottom of each cell's icon row, offset by the cell's top, with the top
			// of the cell seven positions later, which is the one a week below.
			assertTrue(c.getTop() + c.findViewById(R.id.LL_Thiti_Container).getBottom() <= g.getChildAt(i + 7).getTop());
		}
		assertFestivals(m, "15", "సంక్రాంతి");
		assertEquals("20", text(m, R.id.cdate));
		assertEquals(tl.transliterate("బుధవారం"), text(m, R.id.day));
		// Today is the 20th, so the panel shows that day's panchangam.
		assertEquals(tl.transliterate("శుక్ల ఏకాదశి"), text(m, R.id.tithi));
	}

	void assertMonth(MonthView m, String title, int firstCell, String panchangamDate) {
		assertEquals(title, text(m, R.id.monthtitle));
		assertEquals("", text(cell(m, firstCell - 1), R.id.date));
		assertEquals("1", text(cell(m, firstCell), R.id.date));
		assertEquals(panchangamDate, text(m, R.id.cdate));
	}

	@Test
	public void nextPreviousTodayAndTheSpinnerChangeTheMonth() throws Exception {
		MonthView m = open(0, 20);
		m.findViewById(R.id.next).performClick();
		// firstCell is where day 1 lands: cell 1 for February, 2 for March, and 5 for January and
		// April. Away from today's month, the panel shows the 1st.
		assertMonth(m, "February 2016", 1, "1");
		assertFestivals(m);
		// The current-month button shows whenever another month is displayed and becomes INVISIBLE
		// again on today's month.
		assertEquals(View.VISIBLE, m.currentMonthButton.getVisibility());
		m.findViewById(R.id.next).performClick();
		assertMonth(m, "March 2016", 2, "1");
		assertFestivals(m, "07", "మహాశివరాత్రి");
		m.findViewById(R.id.previous).performClick();
		assertMonth(m, "February 2016", 1, "1");
		m.findViewById(R.id.currentmonth).performClick();
		assertMonth(m, "January 2016", 5, "20");
		assertFestivals(m, "15", "సంక్రాంతి");
		assertEquals(View.INVISIBLE, m.currentMonthButton.getVisibility());
		// A selection made before the title is tapped leaves the month unchanged. The title tap
		// sets spinnerClicked, after which a selection switches the month and clears the flag.
		m.monthSpinner.setSelection(5);
		idle();
		assertEquals("January 2016", text(m, R.id.monthtitle));
		m.findViewById(R.id.monthtitle).performClick();
		assertTrue(m.spinnerClicked);
		m.monthSpinner.setSelection(3);
		idle();
		assertMonth(m, "April 2016", 5, "1");
		assertFestivals(m, "08", "ఉగాది", "15", "శ్రీరామనవమి");
		assertFalse(m.spinnerClicked);
	}

	/**
	 * Sends a down at downX and an up at upX on the same row, y 10, so only the horizontal
	 * distance differs.
	 */
	static void touch(View v, float downX, float upX) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, 10, 0));
	}

	@Test
	public void aTappedDateShowsItsPanchangam() throws Exception {
		MonthView m = open(0, 20);
		GridView g = m.calendarGrid;
		// A 50 px move along x makes the item click return false, while a 2 px move counts as a
		// tap.
		touch(g, 10, 60);
		assertFalse(g.performItemClick(cell(m, 28), 28, 0));
		touch(g, 10, 12);
		assertTrue(g.performItemClick(cell(m, 28), 28, 0));
		// Cell 28 is the 24th, the full-moon day, so the panel shows its day, month and tithi and
		// a visible full-moon image.
		assertEquals("24", text(m, R.id.cdate));
		assertEquals(tl.transliterate("ఆదివారం"), text(m, R.id.day));
		assertEquals(tl.transliterate("పుష్యము"), text(m, R.id.monthName));
		assertEquals(tl.transliterate("పౌర్ణమి"), text(m, R.id.tithi));
		ImageView moon = m.findViewById(R.id.aspimageview);
		assertEquals(View.VISIBLE, moon.getVisibility());
		assertEquals(R.drawable.fullmoon, shadowOf(moon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void customFontViewsTakeTheirFontAsset() {
		// Inflated without a parent. Both views report the calendarfont asset as their family, and
		// the day view also carries the BOLD style.
		View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.monthview, null);
		Typeface plain = ((TextView) v.findViewById(R.id.monthName)).getTypeface();
		Typeface bold = ((TextView) v.findViewById(R.id.day)).getTypeface();
		assertEquals("fonts/calendarfont.ttf", shadowOf(plain).getFontDescription().getFamilyName());
		assertEquals("fonts/calendarfont.ttf", shadowOf(bold).getFontDescription().getFamilyName());
		assertEquals(Typeface.BOLD, shadowOf(bold).getFontDescription().getStyle());
	}
}
