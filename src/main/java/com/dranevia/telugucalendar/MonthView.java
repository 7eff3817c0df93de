/*
 * Shows one Gregorian month at a time as a day grid backed by DayGridAdapter, with that month's
 * festival list and a panchangam panel for one date, all read through CalendarDao. onCreate builds
 * the month spinner, loads the month into dateList, attaches the adapter and wires the arrows, the
 * today button, the titles and the spinner. nextMonth, previousMonth, goToToday and the spinner
 * listener each change the shared currentCalendar and then reload data, titles, festivals, grid
 * height and arrow visibility. refreshMonthTitle must follow each of these so the adapter rebuilds
 * its cells for the new month. Swipes across the screen change month, taps on a cell show that
 * date's panchangam, and the screen opens only when the current year is 2015 or 2016, exiting
 * otherwise.
 */
package com.dranevia.telugucalendar;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dranevia.data.CalendarDao;
import com.dranevia.data.NetworkTypeHelper;
import com.dranevia.data.Transliterator;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * MonthView is the activity for view the tamil calendar month wise
 */
public class MonthView extends  CalendarBaseActivity {
	/**
	 * Zero-based month (January is 0) taken from the calendar when the activity is created.
	 */
	public int initialMonth; 
	/**
	 * Year of currentCalendar, reassigned by each navigation method before it loads data for the
	 * new month.
	 */
	public int currentYear;
	int screenWidth;
	float touchDownX;
	float touchUpX;
	/**
	 * Signed downX minus upX from the last swipe; a positive value means the finger moved left,
	 * which advances to the next month.
	 */
	float swipeDelta;
	float swipeDistance;
	/**
	 * Set in onCreate to half the screen width in pixels; on a 1080 px wide screen a swipe must
	 * cover more than 540 px.
	 */
	int swipeThreshold;
	ImageView previousButton;
	ImageView nextButton;
	public ImageView currentMonthButton;
	Spinner monthSpinner;
	ScrollView scrollView;
	Transliterator tamilConverter;
	int currentMonth;
	public GregorianCalendar currentCalendar;
	public GregorianCalendar todayCalendar;
	public DayGridAdapter dayAdapter;
	public GridView calendarGrid;
	/**
	 * Raw rows for the shown month from getCalendarByMonth, cleared and refilled by loadMonthData
	 * and returned by getDateList.
	 */
	public ArrayList dateList = new ArrayList();
	List monthNames;
	/**
	 * Assigned in showFestivals; because showFestivals only appends rows, each month change calls
	 * removeAllViews on it before reloading.
	 */
	LinearLayout festivalList;
	/**
	 * Activity context used by showPanchangam when it opens the DAO.
	 */
	final Context context = this;
	float touchDistance;
	Activity activity;
	String userMode;
	AnalyticsTracker tracker;
	public String adEnabled;
	private AdView adView;
	RelativeLayout adsBannerLayout;
	LinearLayout bannerContainer;	
	/**
	 * Takes the banner shared through CalendarApp and detaches it from any earlier parent first,
	 * because a view with a parent cannot be added again; it is then centred in adsbanner when the
	 * flag is "Y", and the whole container is hidden otherwise.
	 */
	private void setupBannerAd(){
		adEnabled= CalendarApp.getBannerLoadedFlag();
		bannerContainer = (LinearLayout)findViewById(R.id.bannercontainer);
		adView = CalendarApp.getBannerAd();
		if(adView !=null){
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
			}
		}
		if(adEnabled=="Y"){
			adsBannerLayout = (RelativeLayout) findViewById(R.id.adsbanner);
		    RelativeLayout.LayoutParams adsParams =  new RelativeLayout.LayoutParams(
		    		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    adsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		   adsBannerLayout.addView(adView,adsParams);
		   bannerContainer.setVisibility(View.VISIBLE);
		}else{
			bannerContainer.setVisibility(View.GONE);
		}
	}
	/**
	 * downX and upX are the activity-level swipe points; swipeEnabled is cleared by a swipe and
	 * restored by enableSwipeRunnable after a delay, so one gesture moves at most one month.
	 */
	float downX = 0;
	float upX = 0;
	boolean swipeEnabled = true;
	String festivalFlag= "N";
	/**
	 * The spinner labels and the festival rows are built only when this equals "tl".
	 */
	String language = "tl";
    /**
     * Set true only when a month title is tapped; the spinner listener acts only while it is true,
     * so the setSelection calls made by the navigation methods do not start a second reload.
     */
    boolean spinnerClicked= false;	    		
	/**
	 * Redraws the grid from the adapter's current data when run.
	 */
	public Runnable refreshRunnable = new Runnable() {
	    @Override
	    public void run() {
	        dayAdapter.notifyDataSetChanged();
	    }
	};
	/**
	 * Posted after a swipe to allow the next swipe.
	 */
	private Runnable enableSwipeRunnable = new Runnable() {
	    @Override
	    public void run() {
	       swipeEnabled= true;
	    }
	};
    /**
     * Shows today's panchangam when the shown month is today's month and year, else the panchangam
     * for the 1st of the shown month. For March 2016 the string "01-3-2016" is parsed and
     * formatted again as "01-03-2016", so the month gets the two digits the dd-MM-yyyy key needs.
     */
    private void showSelectedDate(){
    	SimpleDateFormat tf = new SimpleDateFormat("dd-MM-yyyy");
    	if(todayCalendar.get(GregorianCalendar.MONTH) == currentCalendar.get(GregorianCalendar.MONTH) &&
    		todayCalendar.get(GregorianCalendar.YEAR) == currentCalendar.get(GregorianCalendar.YEAR)){
    		showPanchangam(tf.format(todayCalendar.getTime()));
    	}else{
        	String cMonth=String.valueOf((currentCalendar.get(GregorianCalendar.MONTH))+1) ;
        	String cYear=String.valueOf(currentCalendar.get(GregorianCalendar.YEAR));
        	try {
				showPanchangam(tf.format(tf.parse("01"+"-"+cMonth+"-"+cYear)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
    	}
    }
    // OnClick of main elements
    public void CloseOpenToggle(View v)
    {
	  // The view tag must hold an integer or parseInt throws; tag 1 scrolls below the grid and
	  // festival list to reveal the panel, and any other value does nothing.
	  switch(Integer.parseInt(v.getTag().toString()))
	  {
	    case 1:
	      scrollView.scrollTo(0, calendarGrid.getBottom()+festivalList.getBottom());
	      break;
	    default:
	      break;
	  }
    }
    //Update the month header as per the current calendar month
    public void updateMonthTitles(int tabId) {
		// tabId is the zero-based month; the Gregorian title comes out as, for example, "March
		// 2016", with the matching pair of names in the second title.
		String tamilMonth = getTamilMonthName(tabId);
	    //Set the month names
	    String tl = (String) DateFormat.format("MMMM yyyy", currentCalendar);
	    TextView monthTitle = (TextView) this.findViewById(R.id.monthtitle);
	    monthTitle.setText(tl);
	    TextView tmonthTitle = (TextView) this.findViewById(R.id.tamiltitle);
	    tmonthTitle.setText(tamilMonth);
		// checkAds() is only called when the connection mode is ONLINE.
		if(userMode.equalsIgnoreCase("ONLINE")){
			checkAds();
		}
    }
	//Update the tamil calendar month view
	public void showMonth(int month, int year) {
		// Titles first, then festivals, then the grid touch listener; showMonth is reached from
		// every month change, so the listener is set again each time.
		updateMonthTitles(month);
		loadFestivals(month,year);
		setSwipeListener();
	}
	// Show toast message
    protected void showMessage(String message) {
    	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }    
    //Show the list of festivals in monthview 
    public void showFestivals(ArrayList festivalData){
    	// Each entry has the form "dd - name" and is split on "-": parts[0] keeps the day with its
    	// trailing space and parts[1] is the name, so "05 - Name" shows "05  -" and "Name". A name
    	// holding its own hyphen keeps only the text before it, and the header row is hidden when
    	// there are no entries.
    	festivalList = (LinearLayout) findViewById(R.id.festivalExpandableList);    	
    	for(int i = 0; i < festivalData.size(); i++) {
    	       View row = null;
    	       LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
    	       if(language.equals("tl"))row = inflater.inflate(R.layout.monthcustomlistview, null);
    	       TextView list_text1 =(TextView)row.findViewById(R.id.MonthViewData);
    	       TextView festivalDate =(TextView)row.findViewById(R.id.festivaldate);
    	    	String FestivalData=(String) festivalData.get(i);
    	    	String[] parts = FestivalData.split("-");
    	    	list_text1.setText(tamilConverter.transliterate(parts[1].trim()));
    	   	    festivalDate.setText(parts[0]+" -");
    	   	    festivalList.addView(row);
    	    }
    	LinearLayout header = (LinearLayout) findViewById(R.id.tableRow2);
    	if(festivalData.size()==0)header.setVisibility(RelativeLayout.GONE);
    	else header.setVisibility(View.VISIBLE);
    }
    
	//Get the tamil month name as per the current calendar month name
    public String getTamilMonthName(int tabId) {
		// Maps a zero-based Gregorian month to the pair of names it spans, e.g. 3 (April) gives
		// Chithirai - Vaikasi; any value outside 0 to 11 returns an empty string.
		String tamilMonth="";
		switch(tabId)
		{
		case (0):
			tamilMonth= getString(R.string.Thai) + " - "+ getString(R.string.Masi);
			break;
		case (1):
			tamilMonth=getString(R.string.Masi) + " - "+ getString(R.string.Pankuni);
			break;
		case (2):
			tamilMonth=getString(R.string.Pankuni) + " - "+ getString(R.string.Chithirai);
			break;
		case (3):
			tamilMonth=getString(R.string.Chithirai) + " - "+ getString(R.string.Vaikasi);
			break;  
		case (4):
			tamilMonth=getString(R.string.Vaikasi) + " - "+ getString(R.string.Aani);
			break;
		case (5):
			tamilMonth= getString(R.string.Aani) + " - "+ getString(R.string.Aadi);
			break;
		case (6):
			tamilMonth=getString(R.string.Aadi) + " - "+ getString(R.string.Aavani);
			break;
		case (7):
			tamilMonth=getString(R.string.Aavani) + " - "+ getString(R.string.Puratasi);
			break;
		case (8):
			tamilMonth=getString(R.string.Puratasi) + " - "+ getString(R.string.Aippasi);
			break;
		case (9):
			tamilMonth=getString(R.string.Aippasi) + " - "+ getString(R.string.Karthikai);
			break;			
		case (10):
			tamilMonth=getString(R.string.Karthikai) + " - "+ getString(R.string.Markazhi);
			break;
		case (11):
			tamilMonth=getString(R.string.Markazhi)+ " - "+getString(R.string.Thai);
			break;
		default:
			break;
		}
		return tamilMonth;
	}
    //Load the festivals for the current showing month  
	public void loadFestivals(int month, int year) {
		// The zero-based month and the year go to the DAO as strings; rows with an empty name are
		// skipped.
		CalendarDao dao = new CalendarDao(getBaseContext(), this);
		dao.open();
		ArrayList dataList = new ArrayList();
		ArrayList<HashMap<String, String>> festivalData = dao.getFestivals(String.valueOf(month), String.valueOf(year));
		dao.close();
		int rowCount= festivalData.size();
		if(rowCount != 0){	
			for( int i=0; i < rowCount; i++){
					String strDate=festivalData.get(i).get("festivalDate");
					String festivalname=festivalData.get(i).get("festivalName");
					if(!festivalname.isEmpty()){
						// DateFormat.parse(String) reads only the leading day field and ignores
						// the text after it, so the stored date is reduced to a two-digit day; a
						// date that fails to parse drops its festival through the catch.
						SimpleDateFormat sdf = new SimpleDateFormat("dd");
						try {
							Date d = sdf.parse(strDate);
							strDate = sdf.format(d);
							dataList.add(strDate.concat( " - "+festivalname));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
			}
		} else{
			dataList.clear();
		}
		// Called even with an empty list so showFestivals can hide the header.
		showFestivals(dataList);

	}
	//Show panchangam details for a date
    public void showPanchangam(String getDate){
	    CalendarDao dao = new CalendarDao(context, this.activity);
	    dao.open();
		ArrayList<HashMap<String, String>> nlist = dao.getCalendarByDate(getDate);
		dao.close();
    	int rowCount= nlist.size();
    	if(rowCount != 0){

	    	TextView raghuKalam = (TextView) findViewById(R.id.raghukalam);
	    	TextView yamakandam = (TextView) findViewById(R.id.yamagandam);
	    	TextView nakshatra = (TextView) findViewById(R.id.nakshatra);
	    	TextView tithi = (TextView) findViewById(R.id.tithi);
	    	TextView varjam = (TextView) findViewById(R.id.varjam);
	    	TextView monthName = (TextView) findViewById(R.id.monthName);
	    	TextView day = (TextView) findViewById(R.id.day);
	    	TextView date = (TextView) findViewById(R.id.cdate);
	    	TextView duramuhurtam = (TextView) findViewById(R.id.durmuhurtam);
	    	// Wraps the row map so its columns can be read with getString.
	    	JSONObject jObject = new JSONObject(nlist.get(0));
			try {
				JSONObject inauspicious = new JSONObject(jObject.getString("inAuspicious"));
				JSONObject panchangam = new JSONObject(jObject.getString("panchangam"));
		    	raghuKalam.setText(tamilConverter.transliterate(inauspicious.getString("rahu")));
		    	yamakandam.setText(tamilConverter.transliterate(inauspicious.getString("yama")));
		    	nakshatra.setText(tamilConverter.transliterate(panchangam.getString("nakshatra")));
		    	tithi.setText(tamilConverter.transliterate(panchangam.getString("tithi")));
		    	varjam.setText(tamilConverter.transliterate(panchangam.getString("varjam")));
		    	duramuhurtam.setText(tamilConverter.transliterate(panchangam.getString("durmuhurtam")));
		    	//Show the new moon or full moon icon
		    	JSONObject thithi=new JSONObject(nlist.get(0).get("tithi"));
		    	String aspicious=thithi.getString("1");
		    	ImageView ivImage = (ImageView) findViewById(R.id.aspimageview);
				// An empty value hides the moon icon; a value other than the two known ones leaves
				// the icon visible with its previous image.
				if(!aspicious.isEmpty() && aspicious !=null){ 
					ivImage.setVisibility(ImageView.VISIBLE);
					if(aspicious.equals("blackmoon"))ivImage.setImageResource(R.drawable.blackmoon);
					else if(aspicious.equals("fullmoon"))ivImage.setImageResource(R.drawable.fullmoon);
					} else ivImage.setVisibility(ImageView.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only the part before the first hyphen is kept and parsed as an int to drop the
			// leading zero, so "05-03-2016" shows "5".
			String fdate=nlist.get(0).get("date");
			fdate=fdate.split("-")[0];			
	    	int tempDate=Integer.parseInt(fdate);
	    	date.setText(String.valueOf(tempDate));
	    	day.setText(tamilConverter.transliterate(nlist.get(0).get("day")));
	    	monthName.setText(tamilConverter.transliterate(nlist.get(0).get("month")));
    	}
    }
    //Load the day details for the current showing month from database
	public void loadMonthData(int month, int year){
    	dateList.clear();
    	int dateCount;
   	    int i;
    	CalendarDao dao = new CalendarDao(getBaseContext(), this);
    	dao.open();
    	ArrayList monthData = dao.getCalendarByMonth(String.valueOf(month), String.valueOf(year));
    	dao.close();
    	dateCount=monthData.size();
    	if(dateCount !=0){
    		for( i=0; i < monthData.size(); i++){
    			dateList.add(monthData.get(i));
    		}
    	}else {
    		if(year>2015)previousMonth();
    		else nextMonth();
    	}
    	showSelectedDate();	
    }
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Lets the view hierarchy handle the event first and then always passes it to
	    // onTouchEvent, so swipes are seen even when the grid or scroll view consumes the touch;
	    // the result returned is onTouchEvent's, which is always false.
	    super.dispatchTouchEvent(ev);
	    return onTouchEvent(ev);
	}
/*
 * On Touch event listener for swiping the calendar to change month on swipe
 */
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) 
	{
		// With a 540 px threshold, pressing at x=900 and lifting at x=200 gives a delta of 700, so
		// nextMonth runs; pressing at 200 and lifting at 900 gives -700, so previousMonth runs. A
		// delta of 0 goes to the else branch, but its distance is below the threshold, so nothing
		// happens.
		switch (touchevent.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = touchevent.getX();
				break;
		case MotionEvent.ACTION_UP:
		{
			upX = touchevent.getX();
			swipeDelta = downX - upX;
			swipeDistance = Math.abs(swipeDelta);
			if(swipeDelta > 0) {
				if (swipeDistance > swipeThreshold && swipeEnabled) {
					swipeEnabled=false; 					
					nextMonth();
					refreshMonthTitle();
					// Swiping is allowed again after 600 ms for a next-month swipe and after 800
					// ms for a previous-month swipe.
					final Handler slider = new Handler();
					slider.removeCallbacks(enableSwipeRunnable);
					slider.postDelayed(enableSwipeRunnable, 600);					
				}
			}
			else {
				if (swipeDistance > swipeThreshold && swipeEnabled) {
					swipeEnabled= false;
					previousMonth();
					refreshMonthTitle();
					final Handler slider = new Handler();	
					slider.removeCallbacks(enableSwipeRunnable);
					slider.postDelayed(enableSwipeRunnable, 800);										
				}
			}
		}
		break;
		}
		return false;
	}
    //Show the calendar for next month
    protected void nextMonth()
    {
    	// December rolls over to January 1 of the next year; any other month only increases MONTH
    	// by one.
    	int cMonth;
		currentMonthButton.setVisibility(View.VISIBLE);
		if(currentCalendar.get(GregorianCalendar.MONTH)== currentCalendar.getActualMaximum(GregorianCalendar.MONTH))
			currentCalendar.set((currentCalendar.get(GregorianCalendar.YEAR)+1), currentCalendar.getActualMinimum(GregorianCalendar.MONTH),1);
		else
			currentCalendar.set(GregorianCalendar.MONTH, currentCalendar.get(GregorianCalendar.MONTH)+1);
		cMonth=currentCalendar.get(GregorianCalendar.MONTH);
		previousButton = (ImageView) findViewById(R.id.previous);
    	nextButton = (ImageView) findViewById(R.id.next);
  		// This arrow change is preliminary; updateNavigationButtons at the end sets both arrows
  		// again.
  		if(cMonth== GregorianCalendar.DECEMBER && currentCalendar.get(GregorianCalendar.YEAR)==2016){
  			nextButton.setVisibility(ImageView.INVISIBLE);
  		}else
			previousButton.setVisibility(ImageView.VISIBLE);
  		// The today button is hidden again when the new month is today's month and year.
  		if(cMonth == todayCalendar.get(GregorianCalendar.MONTH) && 
  				currentCalendar.get(GregorianCalendar.YEAR) ==todayCalendar.get(GregorianCalendar.YEAR))
    			currentMonthButton.setVisibility(ImageView.INVISIBLE);
		currentYear=currentCalendar.get(GregorianCalendar.YEAR);
		// Existing festival rows must be removed because showFestivals only appends.
		festivalList.removeAllViews();
		loadMonthData(currentCalendar.get(GregorianCalendar.MONTH),currentYear);
		showMonth(currentCalendar.get(GregorianCalendar.MONTH),currentYear);
		adjustGridHeight();
		// Keeps the spinner in step with the calendar; spinnerClicked is false here, so the
		// spinner listener ignores this change.
		monthSpinner.setSelection(currentCalendar.get(GregorianCalendar.MONTH));
		updateNavigationButtons();    		
    }
    //Finish this activity on click of the close button
    public void finishTamilcalendar(View view){
    	// Detaches the shared banner before closing so it can be added to another layout later.
    	if(adEnabled=="Y"){
    		ViewGroup parent = (ViewGroup) adView.getParent();
    		parent.removeView(adView);
    	}
    	finish();
    }
    //Show the calendar for previous month
   	protected void previousMonth()
   	{
   		int cMonth;
   		currentMonthButton.setVisibility(View.VISIBLE);
   		if(currentCalendar.get(GregorianCalendar.MONTH) == currentCalendar.getActualMinimum(GregorianCalendar.MONTH))
   			currentCalendar.set((currentCalendar.get(GregorianCalendar.YEAR)-1), currentCalendar.getActualMaximum(GregorianCalendar.MONTH),1);
   		else
   			currentCalendar.set(GregorianCalendar.MONTH, currentCalendar.get(GregorianCalendar.MONTH)-1);
   		cMonth=currentCalendar.get(GregorianCalendar.MONTH);
   		nextButton = (ImageView) findViewById(R.id.next);
   		previousButton = (ImageView) findViewById(R.id.previous);
   		if(cMonth == GregorianCalendar.JANUARY && currentCalendar.get(GregorianCalendar.YEAR)==2015){
   			previousButton.setVisibility(ImageView.INVISIBLE);
   		}else
 			nextButton.setVisibility(ImageView.VISIBLE);
   		if(cMonth == todayCalendar.get(GregorianCalendar.MONTH) && 
   				currentCalendar.get(GregorianCalendar.YEAR) ==todayCalendar.get(GregorianCalendar.YEAR) )
   	   			currentMonthButton.setVisibility(ImageView.INVISIBLE);		
   		currentYear=currentCalendar.get(GregorianCalendar.YEAR);
   		festivalList.removeAllViews();
   		loadMonthData(currentCalendar.get(GregorianCalendar.MONTH),currentYear);
   		showMonth(currentCalendar.get(GregorianCalendar.MONTH),currentYear);
   		adjustGridHeight();
  		monthSpinner.setSelection(currentCalendar.get(GregorianCalendar.MONTH));
  		updateNavigationButtons();
    }
   	//Update the month navigation arrow for the appropriate month selection
   	public void updateNavigationButtons(){
   		nextButton = (ImageView) findViewById(R.id.next);
  		previousButton = (ImageView) findViewById(R.id.previous);
   		if(currentCalendar.get(GregorianCalendar.MONTH)== GregorianCalendar.DECEMBER && 
   				currentCalendar.get(GregorianCalendar.YEAR) ==2016) {
 			nextButton.setVisibility(ImageView.INVISIBLE);
  		}else
   			nextButton.setVisibility(ImageView.VISIBLE);
   		if( currentCalendar.get(GregorianCalendar.MONTH) == GregorianCalendar.JANUARY && 
   				currentCalendar.get(GregorianCalendar.YEAR) ==2015 ){
  	   			previousButton.setVisibility(ImageView.INVISIBLE);	   		
   		}else
  			previousButton.setVisibility(ImageView.VISIBLE);	    				   		
   		if( currentCalendar.get(GregorianCalendar.MONTH) >= 0 && 
   				currentCalendar.get(GregorianCalendar.YEAR) == 2017 ){
  	   			nextButton.setVisibility(ImageView.INVISIBLE);	   		
   		}
  		if(currentCalendar.get(GregorianCalendar.YEAR) == 2014 || currentCalendar.get(GregorianCalendar.YEAR) == 2017) {
   				nextButton.setVisibility(ImageView.INVISIBLE);
   				}
   	}
   	//Show no data available toast message and close this activity
    public void showNoDataAndExit(){
  	 	// Shown when the current year has no data, then the activity closes.
  	 	showMessage("No data available for this year");
  	 	finish();
    }
   	//Show the calendar for the current month
    protected void goToToday()
    {
    	currentMonthButton.setVisibility(ImageView.INVISIBLE);
    	int tiCurrentMonth = todayCalendar.get(GregorianCalendar.MONTH);
    	currentCalendar.set(todayCalendar.get(GregorianCalendar.YEAR),tiCurrentMonth,1);
    	festivalList.removeAllViews();
    	currentYear=todayCalendar.get(GregorianCalendar.YEAR);
		loadMonthData(tiCurrentMonth,currentYear);
		showMonth(tiCurrentMonth,currentYear);
		showSelectedDate();
		adjustGridHeight();
 		monthSpinner.setSelection(currentCalendar.get(GregorianCalendar.MONTH));
		updateNavigationButtons();

    }
/*
 * Adjust the calendar height as per the number of rows required for the calendar month days view
 * Sets the height of the grid view
 */
    public void adjustGridHeight(){
    	currentMonth = currentCalendar.get(GregorianCalendar.MONTH);
    	ViewGroup.LayoutParams params = calendarGrid.getLayoutParams();
      if (currentCalendar.get(GregorianCalendar.YEAR)== 2015){  
       if(currentMonth==GregorianCalendar.MAY || currentMonth ==GregorianCalendar.AUGUST){
	    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getResources()
				    .getDisplayMetrics());
		   calendarGrid.setLayoutParams(params);
	    }	
	    else{
	    	  params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 295, getResources()
					    .getDisplayMetrics());
	    	  calendarGrid.setLayoutParams(params);
	    }
       // Runs after the if/else above, so for February 2015 it replaces the 295 dp just set with
       // 250 dp.
       if(currentMonth==GregorianCalendar.FEBRUARY)	{ params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources()
					    .getDisplayMetrics());
    	calendarGrid.setLayoutParams(params);
       }
      } 
	    if (currentCalendar.get(GregorianCalendar.YEAR)== 2016){
		    if(currentMonth ==GregorianCalendar.JANUARY || currentMonth ==GregorianCalendar.JULY || currentMonth ==GregorianCalendar.OCTOBER){
			    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, getResources()
							    .getDisplayMetrics());
				   calendarGrid.setLayoutParams(params);
			    } else{
			    	  params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 295, getResources()
							    .getDisplayMetrics());
			    	  calendarGrid.setLayoutParams(params);
			    }
	    } 
    }
    //Reflect any month/year title changes on month changes
	public void refreshMonthTitle(){
	    // rebuildDates must run before notifyDataSetChanged so the grid redraws the cells of the
	    // new currentCalendar month.
	    TextView monthTitle = (TextView) this.findViewById(R.id.monthtitle);
	    dayAdapter.rebuildDates();
		dayAdapter.notifyDataSetChanged();
 	    String tl = (String) DateFormat.format("MMMM yyyy", currentCalendar);
		monthTitle.setText(tl);
	  }	
	//Navigation action listeners
	public void setNavigationListeners(){
		ImageView previous = (ImageView) findViewById(R.id.previous);
		previous.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				previousMonth();
				refreshMonthTitle();				
			}
		});

		ImageView nxt = (ImageView) findViewById(R.id.next);
		nxt.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				nextMonth();
				refreshMonthTitle();
			}
		});
		ImageView currentMonth = (ImageView) findViewById(R.id.currentmonth);
		currentMonth.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				goToToday();
				refreshMonthTitle();
			}
		});
		
	}
	/*
	 * Touch listener for calendar grid view for touching the date to show panchangam details
	 */
	public void setSwipeListener(){
		calendarGrid.setOnTouchListener(new OnTouchListener() 
	    {
	        public boolean onTouch(View view, MotionEvent motionEvent) 
	        {
	            switch(motionEvent.getAction())
	            {
		            case MotionEvent.ACTION_DOWN:  
		            	touchDownX = motionEvent.getX();
		                break;
		            case MotionEvent.ACTION_UP:
		            	touchUpX = motionEvent.getX();
		            	touchDistance= Math.abs(touchDownX-touchUpX);
		            	// A tap rather than a swipe: show panchangam on click of grid view date
		            	if(touchDistance < 5){
		            		calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            			@Override
		            			public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		            				// Reverses the three hyphen-separated parts of the cell's
		            				// date, so a cell holding "2016-03-05" gives the dd-MM-yyyy
		            				// key "05-03-2016".
		            				String gdate = (String)DayGridAdapter.cellDates.get(position);
		            				String parts[] =gdate.split("-");
		            				String getDate=parts[2]+"-"+parts[1]+"-"+parts[0];
		            				showPanchangam(getDate);
		            				// Scrolls halfway down so the panel for the chosen date comes
		            				// into view.
		            				scrollView.scrollTo(0, scrollView.getBottom()/2);
		            			}
		            		});
		            	}
		            	break;
	           }
				return false;
		  }
		});		
	}
	public ArrayList getDateList(){
    	return dateList;
    }
	@Override
	public void onBackPressed() {
		if(adEnabled=="Y"){
			ViewGroup parent = (ViewGroup) adView.getParent();
			parent.removeView(adView);
		}
		finish();
	}
	@Override
	public  void onCreate(Bundle savedInstaceState)
    {
        super.onCreate(savedInstaceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.monthview);
 	    userMode=NetworkTypeHelper.getConnectionMode(getApplicationContext());
 		tracker = new AnalyticsTracker(this);
 		tracker.trackScreen("MONTH_VIEW");
 		setupBannerAd();
        currentCalendar= (GregorianCalendar) GregorianCalendar.getInstance();
        // A separate copy, so moving currentCalendar never changes the date treated as today.
        todayCalendar = (GregorianCalendar) currentCalendar.clone();
		initialMonth=currentCalendar.get(GregorianCalendar.MONTH);
		currentYear=currentCalendar.get(GregorianCalendar.YEAR);
		tamilConverter = new Transliterator();
        if(currentYear == 2015 || currentYear ==2016){
	        currentMonthButton = (ImageView) findViewById(R.id.currentmonth);
	        scrollView=(ScrollView) findViewById(R.id.scrollView1);
    		monthSpinner = (Spinner) findViewById(R.id.spinner1);
        	ArrayAdapter dataAdapter = null;
        	monthNames = new ArrayList();
        	if(language.equals("tl")){
		    	 monthNames.add(getString(R.string.January)+" ("+getString(R.string.Markazhi)+" - " +getString(R.string.Thai)+")");
		         monthNames.add(getString(R.string.February)+" ("+getString(R.string.Thai)+" - " +getString(R.string.Masi)+")");
		         monthNames.add(getString(R.string.March)+" ("+getString(R.string.Masi)+" - " +getString(R.string.Pankuni)+")");
			     monthNames.add(getString(R.string.April)+" ("+getString(R.string.Pankuni)+" - " +getString(R.string.Chithirai)+")");
			     monthNames.add(getString(R.string.May)+" ("+getString(R.string.Chithirai)+" - " +getString(R.string.Vaikasi)+")");
		         monthNames.add(getString(R.string.June)+" ("+getString(R.string.Vaikasi)+" - " +getString(R.string.Aani)+")");
	    		 monthNames.add(getString(R.string.July)+" ("+getString(R.string.Aani)+" - " +getString(R.string.Aadi)+")");
			     monthNames.add(getString(R.string.Auguest)+" ("+getString(R.string.Aadi)+" - " +getString(R.string.Aavani)+")");
			     monthNames.add(getString(R.string.September)+" ("+getString(R.string.Aavani)+" - " +getString(R.string.Puratasi)+")");
			     monthNames.add(getString(R.string.October)+" ("+getString(R.string.Puratasi)+" - " +getString(R.string.Aippasi)+")");
			     monthNames.add(getString(R.string.November)+" ("+getString(R.string.Aippasi)+" - " +getString(R.string.Karthigai)+")");
			     monthNames.add(getString(R.string.December)+" ("+getString(R.string.Karthigai)+" - " +getString(R.string.Markazhi)+")");
			     dataAdapter = new ArrayAdapter (this, R.layout.monthlistspinner, monthNames);
	        }
    	   	monthSpinner.setAdapter(dataAdapter);
    	   	// Changes the process-wide default locale, which the date formatting done later in
    	   	// this class then uses.
    	   	Locale.setDefault(Locale.US);
	        loadMonthData(initialMonth,currentYear);
 	   		monthSpinner.setSelection(initialMonth);
	   	    dayAdapter = new DayGridAdapter(this, currentCalendar);
	        calendarGrid = (GridView) findViewById(R.id.gridview);
	        calendarGrid.setAdapter(dayAdapter);
	        adjustGridHeight();
	        setNavigationListeners();
	        showMonth(initialMonth,currentYear);
	        TextView monthTitle = (TextView) this.findViewById(R.id.monthtitle);
	        monthTitle.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					monthSpinner.performClick();
					spinnerClicked = true; 
				}
	        });
	        TextView tmonthTitle =(TextView) this.findViewById(R.id.tamiltitle);
	        tmonthTitle.setOnClickListener(new OnClickListener(){
	        	
	        	@Override
				public void onClick(View v) {
					monthSpinner.performClick();
					spinnerClicked = true;
	        	}
	        });

 	       // pos is the zero-based spinner index, which equals the month because monthNames lists
 	       // January to December in order. The year is kept; after reloading, the today button and
 	       // the arrows are updated, and the flag is reset so only the next title tap counts.
 	       monthSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView parent, View view, int pos, long arg) {
			    	if (spinnerClicked) {
			    		currentCalendar.set(GregorianCalendar.MONTH,pos);
			    		festivalList.removeAllViews();
				    	loadMonthData(pos,currentCalendar.get(GregorianCalendar.YEAR));
					    showMonth(pos,currentCalendar.get(GregorianCalendar.YEAR));
				    	adjustGridHeight();
				    	refreshMonthTitle();
				    	if(currentCalendar.get(GregorianCalendar.MONTH)== todayCalendar.get(GregorianCalendar.MONTH)&& 
				    			currentCalendar.get(GregorianCalendar.YEAR) ==todayCalendar.get(GregorianCalendar.YEAR))
				    		currentMonthButton.setVisibility(ImageView.INVISIBLE);
				    	else {
				    			currentMonthButton.setVisibility(ImageView.VISIBLE);
				    	}
				    	updateNavigationButtons();
				    	spinnerClicked= false;
					 }
				 }
			    @Override
				 public void onNothingSelected(AdapterView arg0) {
 				 }
	      });
            // Half the screen width in pixels becomes the minimum swipe distance.
            screenWidth=getWindowManager().getDefaultDisplay().getWidth();
            swipeThreshold = Math.abs(screenWidth/2);            
        }else {
             showNoDataAndExit();
             }
    }
    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
	protected void onStart() {
		super.onStart();
    }
    @Override
	protected void onResume() {
		super.onResume();
   }
	
    @Override
	protected void onStop() {
		super.onStop();
    }
}
