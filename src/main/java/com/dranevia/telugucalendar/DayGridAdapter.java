package com.dranevia.telugucalendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for a month grid. Each cell is a "yyyy-MM-dd" string, and the grid covers whole weeks,
 * padded with days from the neighbouring months. The details for each day come from the hosting
 * MonthView.
 */
public class DayGridAdapter extends BaseAdapter {

	// ///IMAGES/////
	String thithiImage3;
	String thithiImage4;
	String thithiImage5;
	
	String moonImage;
	// ///

	DateFormat dateFormat;
	private Context hostContext;
	/**
	 * This list is static, so every adapter instance shares it and rebuilds the same list.
	 */
	public static List cellDates;
	private Calendar month;
	private GregorianCalendar originalMonth;
	public GregorianCalendar displayedMonth;
	// cellDate walks through the dates shown in the grid
	public GregorianCalendar cellDate;
	// selectedDate is the String representation of the date selected by the
	// user used for comparison
	String selectedDate;
	// festivals holds the day entries of the displayed month
	public ArrayList festivals;

	private Context context;
	int firstWeekday;
	int weekCount;
	int prevMonthDays;
	int leadingDays; // is the number of days to display from the previous
						// month
	int cellCount; // the number of cells to draw in the calendar grid
	String cellDateText; // text that appears in a given cell for its date
							// number

	public DayGridAdapter(Context c, GregorianCalendar monthCalendar) {
		hostContext = c;
		cellDates = new ArrayList();
		// This sets the default locale for the whole process, not just for this adapter.
		Locale.setDefault(Locale.US);
		month = monthCalendar;
		// month is the caller's calendar, so setting day 1 below also changes it. The copy keeps
		// the original day for selectedDate.
		originalMonth = (GregorianCalendar)monthCalendar.clone();
		context = c;
		// the month is shown from its first day

		month.set(Calendar.DAY_OF_MONTH, 1);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		selectedDate = dateFormat.format(originalMonth.getTime());

		// populate the cellDates List object
		rebuildDates();
	}

	/**
	 * Moves displayedMonth back one month and returns that month's length. In January it steps
	 * back to December of the year before. displayedMonth is on day 1 here, so the month change
	 * cannot roll over into the next month.
	 */
	private int previousMonthLength() {

		if (month.get(Calendar.MONTH) == month
				.getActualMinimum(Calendar.MONTH)) {
			displayedMonth.set((month.get(Calendar.YEAR) - 1),
					month.getActualMaximum(Calendar.MONTH), 1);
		} else
			displayedMonth.set(Calendar.MONTH, (month.get(Calendar.MONTH) - 1));

		return displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public int getCount() {
		return cellDates.size();
	}

	public Object getItem(int position) {
		return cellDates.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/*
	 * Only dates of the displayed month are enabled
	 */
	public boolean isEnabled(int position) {
		// Comparing the month alone is enough, because the grid never spans more than one month on
		// either side.
		String monthAndDay = ((String) cellDates.get(position));
		String[] dateFields = monthAndDay.split("-");
		// Calendar months count from 0 and the text counts from 1, hence month - 1. This local
		// variable hides the field.
		int month = Integer.parseInt(dateFields[1]);
	    if ( (month-1) == this.month
                .get(Calendar.MONTH))
	        return true;
	    else
	        return false;
    }

	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Highlight for the selected date. A festival day gets skincolor in the top layout; every
	 * other part, and every non-festival day, gets lightred.
	 */
	public View applyCellColors(View v, String flag) {
		if (flag.equals("Y")) {
			// I am a festival date
			(v.findViewById(R.id.tamilLayout))
					.setBackgroundColor(context.getResources().getColor(
							R.color.skincolor));
		} else {
			// I am not a festival date
			(v.findViewById(R.id.tamilLayout))
					.setBackgroundColor(context.getResources().getColor(
							R.color.lightred));
		}
		(v.findViewById(R.id.LL_Thiti_Container))
				.setBackgroundColor(context.getResources().getColor(
						R.color.lightred));
		(v.findViewById(R.id.gridlayout)).setBackgroundColor(context
				.getResources().getColor(R.color.lightred));
		return v;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		LinearLayout moonlayout;
		TextView eng_date;
		TextView tamil_date;
		ImageView imgthithione;
		ImageView imgthithitwo;
		ImageView imgthithithree;
		ImageView imgthithifour;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.calendar_item, null, true);
		}

		// Both flags are only ever assigned literals, so the == check below matches.
		String festivalFlag = "N";
		String moonFlag= "N";
		moonlayout = (LinearLayout) view.findViewById(R.id.LL_Thiti_Container);
		moonlayout.setVisibility(View.VISIBLE);
		eng_date = (TextView) view.findViewById(R.id.date);
		tamil_date = (TextView) view.findViewById(R.id.tamilDate);

		// Add the moon images
		imgthithione = (ImageView) view.findViewById(R.id.MV_Thithi_One);
		imgthithitwo = (ImageView) view.findViewById(R.id.MV_Thithi_Two);
		imgthithithree = (ImageView) view.findViewById(R.id.MV_Thithi_Three);
		imgthithifour = (ImageView) view.findViewById(R.id.MV_Thithi_Four);

		String[] day_array = ((String) getItem(position)).split("-");
		String day = day_array[2];
		day = day.replaceFirst("^0*", "");// remove leading zeros
		String itemvalue;
		int selectedGridMonth = Integer.parseInt(day_array[1]);
		int dayval = Integer.parseInt(day_array[2]);
		int currentMonth = month.get(Calendar.MONTH) + 1;
		
		// Recycled views keep their old text and icons, so every cell is cleared before it is
		// filled.
		eng_date.setText("");
		tamil_date.setText("");
		imgthithione.setVisibility(View.GONE);
		imgthithitwo.setVisibility(View.GONE);
		imgthithithree.setVisibility(View.GONE);
		imgthithifour.setVisibility(View.GONE);
		
		if (currentMonth == selectedGridMonth) {
			itemvalue = day;
			// festivals holds one entry per day of the month, so day 5 reads index 4.
			int index = dayval - 1;
			String eng_fest = "";
			// The image names are fields, so they are cleared for each cell. When this block is
			// skipped, the cell shows no icons.
			moonImage = thithiImage3 = thithiImage4 = thithiImage5 = "";
			try {

				if (festivals.size() != 0) {
					eng_fest = (String) ((HashMap) festivals.get(index))
							.get("tamilDate");
					if (!((String) ((HashMap) festivals.get(index))
							.get("dayFestival")).isEmpty())
						festivalFlag = "Y";

					String tithiImages = (String) ((HashMap) festivals.get(index))
							.get("tithiImages");
					// tithiImages is a JSON object keyed "1", "3", "4" and "5". A missing key
					// throws, and the names not yet read stay empty.
					JSONObject tIImages = new JSONObject(
							tithiImages);
					moonImage = tIImages.getString("1");
					thithiImage3 = tIImages.getString("3");
					thithiImage4 = tIImages.getString("4");
					thithiImage5 = tIImages.getString("5");
					

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			eng_date.setText(itemvalue);
			tamil_date.setText(eng_fest);
			
			// update image for smaller ones
			if (!moonImage.isEmpty()) {
				imgthithione.setVisibility(View.VISIBLE);
				if (moonImage.equals("blackmoon")) {
					moonFlag = "Y";
					imgthithione.setImageResource(R.drawable.blackmoon);
				} else if (moonImage.equals("fullmoon")) {
					moonFlag = "Y";
					imgthithione.setImageResource(R.drawable.fullmoon);
				} else
					imgthithione.setVisibility(View.GONE);
			}

			if (!thithiImage3.isEmpty()) {
				moonFlag = "Y";
				imgthithitwo.setVisibility(View.VISIBLE);
				// These names are drawable resource names looked up at run time. An unknown name
				// gives id 0.
				int id = context
						.getResources().
						getIdentifier(thithiImage3,
								"drawable", context
								.getPackageName());
				imgthithitwo.setImageResource(id);
			}

			if (!thithiImage4.isEmpty()) {
				moonFlag = "Y";
				imgthithithree.setVisibility(View.VISIBLE);
				int id = context.getResources()
						.getIdentifier(
								thithiImage4,
								"drawable",context.getPackageName());
				imgthithithree.setImageResource(id);
			}

			if (!thithiImage5.isEmpty()) {
				moonFlag = "Y";
				imgthithifour.setVisibility(View.VISIBLE);
				int id = context.getResources()
						.getIdentifier(
								thithiImage5,
								"drawable",context.getPackageName());
				imgthithifour.setImageResource(id);
			}
			
			
		} // Current Month
		
		// The moon row is hidden when no icon was shown.
		if (moonFlag == "N") {
			moonlayout.setVisibility(View.GONE);
		}
		
		// The selected date is highlighted only when it falls in the displayed month.
		if (((String) getItem(position)).equals(selectedDate)) {
			// pass in whether its a festival date or not
			if (currentMonth == selectedGridMonth) {
				applyCellColors(view, festivalFlag);
			}
		} else {
			if (currentMonth == selectedGridMonth) {
				(view.findViewById(R.id.tamilLayout)).setBackgroundColor(Color.TRANSPARENT);
				(view.findViewById(R.id.gridlayout)).setBackgroundColor(Color.WHITE);
				(view.findViewById(R.id.LL_Thiti_Container)).setBackgroundColor(Color.WHITE);
				if (festivalFlag.equals("Y")) {
					(view.findViewById(R.id.gridlayout)).setBackgroundColor(context
							.getResources().getColor(R.color.skincolor));
					(view.findViewById(R.id.LL_Thiti_Container)).setBackgroundColor(context
							.getResources().getColor(R.color.skincolor));
				}
			} else {
				(view.findViewById(R.id.tamilLayout)).setBackgroundColor(Color.WHITE);
				(view.findViewById(R.id.gridlayout)).setBackgroundColor(Color.WHITE);
				(view.findViewById(R.id.LL_Thiti_Container)).setBackgroundColor(Color.WHITE);
			}
		}
		return view;
	}

	public void rebuildDates() {
		// Day entries are loaded before the grid is rebuilt. An empty list from MonthView keeps
		// the previous entries.
		loadFestivals();
		cellDates.clear();
		Locale.setDefault(Locale.US);
		// displayedMonth starts as a copy of month on day 1, and previousMonthLength then moves it
		// back one month.
		displayedMonth = (GregorianCalendar) month.clone();
		// determine the cell for current month's beginning
		firstWeekday = month.get(GregorianCalendar.DAY_OF_WEEK);

		// determine the number of rows for GridView
		weekCount = month.getActualMaximum(Calendar.WEEK_OF_MONTH);

		// allocate a table of date cells = weeks x 7 days
		cellCount = weekCount * 7;

		// determine the number of days in the previous month
		prevMonthDays = previousMonthLength();

		// last monthlastday = prev monthlastday - firstdate
		leadingDays = prevMonthDays
				- (firstWeekday - 1);
		// Example: a 31-day month starting on Saturday (firstWeekday 7) after a 30-day month.
		// leadingDays = 30 - 6 = 24, so the grid starts on day 25 of the previous month. Six weeks
		// give 42 cells, ending on day 5 of the next month. This assumes Sunday is the first
		// column.
		cellDate = (GregorianCalendar) displayedMonth.clone();

		// Set calendar back to the first date spot to display. Example, if Dec
		// 2012 begins on a Saturday then set cellDate back to Sunday November
		// lead in days.
		cellDate.set(Calendar.DAY_OF_MONTH, leadingDays + 1);
		// load the Gregorian Calendar cellDate List
		for (int n = 0; n < cellCount; n++) {
			cellDateText = dateFormat.format(cellDate.getTime());
			cellDates.add(cellDateText);
			cellDate.add(Calendar.DATE, 1);
		}

	}

	/*
	 * Loads the day entries of the month from the hosting MonthView; the
	 * previous entries are kept when the list is empty.
	 */
	public void loadFestivals() {
		
		// hostContext must be a MonthView, or this cast throws.
		ArrayList datelist = ((MonthView) hostContext).getDateList();
		if (datelist.size() != 0) {
			festivals = datelist;
		}

	}

}
