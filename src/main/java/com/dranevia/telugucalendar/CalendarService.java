/*
 * Schedules an hourly alarm, then on each trigger queries the calendar content provider for
 * today's and tomorrow's festival ("F") and auspicious ("A") rows in the chosen language and posts
 * at most one notification per type and day. The alarm delivers ACTION_START_SERVICE, which
 * re-queues this service with ACTION_STOP_SERVICE, and that intent runs the current-day check and
 * then the next-day check. Preferences read in onCreate and the two calendars fixed at creation
 * are shared by every handled intent of one service instance. A separate action posts device and
 * app details to a settings endpoint and may start a splash banner download.
 */
package com.dranevia.telugucalendar;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dranevia.data.HttpRequester;
import com.dranevia.data.NetworkTypeHelper;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarService extends IntentService {
	private static final String TAG = CalendarService.class.getSimpleName();
	
	/**
	 * Fixed when the instance is created, so every date and hour test uses that moment, not the
	 * clock at the time of the check.
	 */
	Calendar currentCalendar = Calendar.getInstance();
	Calendar priorCalendar;
	
	Calendar alarmCalendar = Calendar.getInstance();
	
	private AlarmManager alarmManager;
	
	FileOutputStream outputStream;
	
	String formattedDate;
	public CalendarService() {
		super(TAG);
	}
	
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		super.onCreate();
		try {
		    Class.forName("android.os.AsyncTask");
		} catch(ClassNotFoundException e) {
		    e.printStackTrace();
		}
		
		// Tomorrow relative to creation time; its date selects the rows for the advance notices
		// and is the date stored as their last-notify stamp.
		priorCalendar = Calendar.getInstance();
		priorCalendar.add(Calendar.DATE, 1);
		
		alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		appPrefs = getSharedPreferences("com.dranevia.telugucalendar.prefs", Context.MODE_PRIVATE);
		gcmPrefs = getSharedPreferences("com.dranevia.otc.gcm", Context.MODE_PRIVATE);
		
		// All notify switches default to on, while NOTIFY_LANG defaults to off; they are read once
		// per service instance, so a changed setting applies from the next onCreate.
		notifyFestival =  defaultPrefs.getBoolean("NOTIFY_FESTIVAL", true);
		notifyAuspicious = defaultPrefs.getBoolean("NOTIFY_AUSPICIOUS", true);
		
		notifyFestivalPrior =  defaultPrefs.getBoolean("NOTIFY_FESTIVAL_PRIOR", true);
		notifyAuspiciousPrior = defaultPrefs.getBoolean("NOTIFY_AUSPICIOUS_PRIOR", true);
		
		notifySound = defaultPrefs.getBoolean("NOTIFY_SOUND", true);
		
		notifyEnglish = defaultPrefs.getBoolean("NOTIFY_LANG", false);
		
		// language both filters the provider's lang column and selects the notification titles in
		// showNotification.
		if (!notifyEnglish)
		{
			language = "tm";
		}
		else
		{
			language = "en";
		}
	}

	/**
	 * The action must match the START branch of onHandleIntent; scheduleAlarm also builds its
	 * PendingIntent from this, so cancel matches the alarm set earlier.
	 */
	private Intent createServiceIntent(Context context) {
        return new Intent(context, CalendarService.class).setAction("com.dranevia.telugucalendar.ACTION_START_SERVICE");
    }
	
	@Override	
	protected void onHandleIntent(Intent intent) {
		// Any other action, or none, falls through every branch and does nothing.
		if ("com.dranevia.telugucalendar.ACTION_REGISTER_ALARM".equals(intent.getAction())) {
			scheduleAlarm();
		}
		else if ("com.dranevia.telugucalendar.ACTION_START_SERVICE".equals(intent.getAction())) {
			startCalendarService();
		}
		
		else if ("com.dranevia.telugucalendar.ACTION_STOP_SERVICE".equals(intent.getAction())) {
			// Current before prior. IntentService stops the service once no intent is queued.
			checkCurrentNotifications();
			checkPriorNotifications();
		}
		
		else if ("com.dranevia.telugucalendar.ACTION_GET_APP_BASIC_SETTINGS".equals(intent.getAction())) {
			fetchAppLandingSettings();
		}
	}
	
	private void startCalendarService() {
		// Sending a new intent instead of calling the checks here queues them behind whatever
		// intents are already waiting on the same worker thread.
		startService(new Intent(getBaseContext(), CalendarService.class).setAction("com.dranevia.telugucalendar.ACTION_STOP_SERVICE"));
	}
	
	
	
	SharedPreferences defaultPrefs;
	SharedPreferences appPrefs;
	SharedPreferences gcmPrefs;
	boolean notifyFestival;
	boolean notifyAuspicious;
	
	boolean notifyFestivalPrior;
	boolean notifyAuspiciousPrior;
	
	/**
	 * Parsed from a string preference; 0 turns off every notification branch in both checks.
	 */
	int languageSetting;
	/**
	 * The same dd-MM-yyyy text is used for the provider's ndate filter and for the stored
	 * last-notify dates, so changing it would make old stamps never match.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
	String festivalText;
	String auspiciousText;
	String notificationText;
	
	boolean notifyEnglish;
	boolean notifySound;
	
	String clientCode = "";
	
	/**
	 * The first trigger is 06:00:00 today, repeating every hour (3,600,000 ms). If 06:00 has
	 * already passed, AlarmManager delivers the first trigger right away.
	 * Request code 0 and the same action make the PendingIntent match the earlier one, so cancel
	 * removes it.
	 */
	public void scheduleAlarm() {
		
		// Only the time fields change; the date stays the day this instance was created.
		alarmCalendar.set(Calendar.HOUR_OF_DAY, 6);
		alarmCalendar.set(Calendar.MINUTE, 0);
		alarmCalendar.set(Calendar.SECOND, 0);

	    // Pending intent that starts this service
		
	    PendingIntent mAlarmSender = PendingIntent.getService(this, 0, createServiceIntent(this), 0);

	    // Remove any previously scheduled alarm
	    alarmManager.cancel(mAlarmSender);

	    // Schedule the alarm hourly: exact before KitKat, inexact from KitKat on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_HOUR, mAlarmSender);
        }
        else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_HOUR, mAlarmSender);
        }
	}
	
	
	protected void checkCurrentNotifications()
	{
		// Read once before the loop, so if the cursor holds two rows of the same type, each of
		// them is posted in one run.
		String lastNotifyDateFestival = defaultPrefs.getString("LAST_CURRENT_FESTIVAL_NOTIFY_DATE", null);
		String lastNotifyDateAuspicious = defaultPrefs.getString("LAST_CURRENT_AUSPICIOUS_NOTIFY_DATE", null);
		
		// A non-numeric stored value makes parseInt throw NumberFormatException.
		languageSetting = Integer.parseInt(defaultPrefs.getString("LANGUAGE_SETTINGS", "1"));
		// The selection picks rows whose ndate equals today's dd-MM-yyyy text and whose lang
		// equals language; each row supplies ntype and ntext.
		Cursor cursor = getContentResolver().query(Uri.parse("content://com.dranevia.telugucalendar.telugucalendar/notification"), 
				null, "ndate= '" + dateFormat.format(currentCalendar.getTime()) +"' AND lang = '"+ language +"'", null, null);
		
		if(cursor !=null) {

			if(cursor.moveToFirst()) {
				do {
					if (languageSetting != 0)
					{
						SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM EEE");
						formattedDate = sdf1.format(currentCalendar.getTime());
					}
					
					String date2Compare = dateFormat.format(currentCalendar.getTime());
					// Example: a stamp of today's date skips the row; a null stamp or yesterday's
					// date with the hour at 6 or later posts it, so hourly runs between midnight
					// and 05:59 post nothing.
					if (notifyFestival && (languageSetting != 0) && (cursor.getString(cursor.getColumnIndex("ntype")).equals("F")) 
								&& (lastNotifyDateFestival == null || 
							    (!(lastNotifyDateFestival != null && date2Compare.equals(lastNotifyDateFestival)))
								) && (currentCalendar.get(Calendar.HOUR_OF_DAY) >= 6 && currentCalendar.get(Calendar.MINUTE) >= 0)) {
						festivalText = cursor.getString(cursor.getColumnIndex("ntext"));
						notificationText = festivalText;
						// The stamp is written only after posting; a row with null text leaves the
						// stamp alone, so a later run tries again.
						if (notificationText != null)
						{
							// 300 and 400 are the notification ids for festival and auspicious,
							// and the swapped pair the PendingIntent request codes, so the two
							// kinds don't replace each other.
							showNotification("CURRENT", 300, 400);
							
							SharedPreferences.Editor editor = defaultPrefs.edit();
							editor.putString("LAST_CURRENT_FESTIVAL_NOTIFY_DATE", dateFormat.format(currentCalendar.getTime()));
							editor.commit();
						}
						
					}
					
					if (notifyAuspicious && (languageSetting != 0) && (cursor.getString(cursor.getColumnIndex("ntype")).equals("A")) 
							&& (lastNotifyDateAuspicious == null || 
						    (!(lastNotifyDateAuspicious != null && date2Compare.equals(lastNotifyDateAuspicious))))
							&& (currentCalendar.get(Calendar.HOUR_OF_DAY) >= 6) && (currentCalendar.get(Calendar.MINUTE) >= 0)
						) {
							auspiciousText = cursor.getString(cursor.getColumnIndex("ntext"));
							notificationText = auspiciousText;
							if (notificationText != null)
							{
									showNotification("CURRENT", 400, 300);

									SharedPreferences.Editor editor = defaultPrefs.edit();
									editor.putString("LAST_CURRENT_AUSPICIOUS_NOTIFY_DATE", dateFormat.format(currentCalendar.getTime()));
									editor.commit();
							}
					 }
				}
				while(cursor.moveToNext())	;
			}
			cursor.close();
		}
	}
	
	/**
	 * Mirrors checkCurrentNotifications for tomorrow's rows, with its own pair of stamp keys and a
	 * 15:00 threshold.
	 */
	protected void checkPriorNotifications()
	{
		String lastNotifyDateFestival = defaultPrefs.getString("LAST_PRIOR_FESTIVAL_NOTIFY_DATE", null);
		String lastNotifyDateAuspicious = defaultPrefs.getString("LAST_PRIOR_AUSPICIOUS_NOTIFY_DATE", null);
	
		languageSetting = Integer.parseInt(defaultPrefs.getString("LANGUAGE_SETTINGS", "1"));
		Cursor priorCursor = getContentResolver().query(Uri.parse("content://com.dranevia.telugucalendar.telugucalendar/notification"), 
				null, "ndate= '" + dateFormat.format(priorCalendar.getTime()) +"' AND lang = '"+ language +"'", null, null);
		
		if(priorCursor !=null) {

			if(priorCursor.moveToFirst()) {
				do {
					
					if (languageSetting != 0)
					{
						SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM EEE");
						formattedDate = sdf1.format(priorCalendar.getTime());
					}
					
					String date2Compare = dateFormat.format(priorCalendar.getTime());
					
					
					// The hour comes from currentCalendar but the date from priorCalendar;
					// example: a run at 15:20 posts tomorrow's festival and stores tomorrow's date
					// as LAST_PRIOR_FESTIVAL_NOTIFY_DATE.
					if (notifyFestivalPrior && (languageSetting != 0) && (priorCursor.getString(priorCursor.getColumnIndex("ntype")).equals("F")) 
							&& (lastNotifyDateFestival == null || 
							(!(lastNotifyDateFestival != null && date2Compare.equals(lastNotifyDateFestival)))
							) && (currentCalendar.get(Calendar.HOUR_OF_DAY) >= 15) && (currentCalendar.get(Calendar.MINUTE) >= 0)) {
						festivalText = priorCursor.getString(priorCursor.getColumnIndex("ntext"));
						notificationText = festivalText;
						if (notificationText != null)
						{
								// Ids 3000 and 4000 differ from the current-day ones, so a notice
								// for today and one for tomorrow can be shown side by side.
								showNotification("PRIOR", 3000, 4000);
							
							
							SharedPreferences.Editor editor = defaultPrefs.edit();
							editor.putString("LAST_PRIOR_FESTIVAL_NOTIFY_DATE", dateFormat.format(priorCalendar.getTime()));
							editor.commit();
						}
						
					}
					
					if (notifyAuspiciousPrior && (languageSetting != 0) && (priorCursor.getString(priorCursor.getColumnIndex("ntype")).equals("A")) 
							&& (lastNotifyDateAuspicious == null || 
							(!(lastNotifyDateAuspicious != null && date2Compare.equals(lastNotifyDateAuspicious))))
							&& (currentCalendar.get(Calendar.HOUR_OF_DAY) >= 15) && (currentCalendar.get(Calendar.MINUTE) >= 0)
						) {
							auspiciousText = priorCursor.getString(priorCursor.getColumnIndex("ntext"));
							notificationText = auspiciousText;
							if (notificationText != null)
							{
										showNotification("PRIOR", 4000, 3000);

									SharedPreferences.Editor editor = defaultPrefs.edit();
									editor.putString("LAST_PRIOR_AUSPICIOUS_NOTIFY_DATE", dateFormat.format(priorCalendar.getTime()));
									editor.commit();
							}
					 }
				} while(priorCursor.moveToNext())	;
			}
			
			priorCursor.close();
		}
	}
	
	/**
	 * icon is the notification id and iconRequestCode the PendingIntent request code; the title
	 * text comes from the notificationText field the caller set just before.
	 */
	private void showNotification(String eventCategory, int icon, int iconRequestCode)
	{
		String todayTitle;
		String tomorrowTitle;
		String notifyText;
		if (language.equalsIgnoreCase("tm"))
		{
			todayTitle = "నేడు";
			tomorrowTitle = "రేపు";
			notifyText = "ఓం తెలుగు క్యాలెండర్";
		}
		else
		{
			todayTitle = "Today is";
			tomorrowTitle = "Tomorrow is";
			notifyText = "Tap to open Om Telugu Calendar";
		}
		
		// The category and hour tests repeat the callers' conditions, so a CURRENT call before
		// 06:00 or a PRIOR call before 15:00 posts nothing.
		if (currentCalendar.get(Calendar.HOUR_OF_DAY) >= 6 && currentCalendar.get(Calendar.MINUTE) >= 0 && eventCategory.equals("CURRENT"))
		{	
			NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);	
			Intent intent= new Intent(getBaseContext(), TeluguCalendarDashboard.class);
			// FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, so older versions fall back to
			// CLEAR_TOP with SINGLE_TOP.
			if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
		        //up to Gingerbread, set the intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

		    }
			else
			{
				//above Gingerbread, set the intent
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						
			}
			
			intent.putExtra("SCREEN", "1");
			intent.putExtra("PRIOR_DATE", "N");
			// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
			// request code, so tapping always carries the latest PRIOR_DATE value.
			PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 
					iconRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
				
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
			mBuilder.setContentTitle(todayTitle + " " + notificationText)
			    .setContentIntent(contentIntent)
			    .setSmallIcon(getNotificationIcon())
			    .setContentText(notifyText)
			    .setColor(getResources().getColor(R.color.colorPrimary))
			    .build();
			
			
			
			Notification note = mBuilder.build();
			// Auto-cancel removes the notification once it is tapped.
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			
			if (notifySound) {
				note.defaults |= Notification.DEFAULT_SOUND;
			}
		    // The tag is the event text, so a different event with the same id shows as its own
		    // notification while a repeat of the same text replaces the old one.
		    mNM.notify(notificationText, icon, note);
		}
		
		
		if (currentCalendar.get(Calendar.HOUR_OF_DAY) >= 15 && currentCalendar.get(Calendar.MINUTE) >= 0 && eventCategory.equals("PRIOR"))
		{
				NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intent= new Intent(getBaseContext(), TeluguCalendarDashboard.class);
				
				if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			        //up to Gingerbread, set the intent.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

			    }
				else
				{
					//above Gingerbread, set the intent
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				
				intent.putExtra("SCREEN", "1");
				// Apart from the title and ids, this branch differs from the current-day one only
				// in this extra.
				intent.putExtra("PRIOR_DATE", "Y");
				PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 
						iconRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
				
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
				mBuilder.setContentTitle(tomorrowTitle + " " + notificationText)
				    .setContentIntent(contentIntent)
				    .setSmallIcon(getNotificationIcon())
				    .setContentText(notifyText)
				    .setColor(getResources().getColor(R.color.colorPrimary))
				    .build();
					
				Notification note = mBuilder.build();
				note.flags |= Notification.FLAG_AUTO_CANCEL;
				if (notifySound) {
					note.defaults |= Notification.DEFAULT_SOUND;
				}
				
			    mNM.notify(notificationText, icon, note);
		}
	}

	/**
	 * Posts device details and reads a splash banner object; the request happens for every client
	 * code, but only a non-default code uses the banner.
	 */
	private void fetchAppLandingSettings() {
		String regId = gcmPrefs.getString("TOKEN_NEW", "");
		int appVersion;
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		    appVersion = 0;
		}
	    
	    // A stored appVersion in the GCM preferences takes precedence; the package versionCode, or
	    // 0 if the lookup fails, is used only when none is stored.
	    appVersion = gcmPrefs.getInt("appVersion", appVersion);
		clientCode = appPrefs.getString("CLIENT_CODE", "CRAYS");
		HttpRequester httpRequester = new HttpRequester();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics(); 
		int deviceWidth = displayMetrics.widthPixels; 
		int deviceHeight = displayMetrics.heightPixels;
		
		NetworkTypeHelper nH = new NetworkTypeHelper();
		
		String networkType = nH.getNetworkType(CalendarService.this);
		
		params.add(new BasicNameValuePair("clientCode", clientCode));
		params.add(new BasicNameValuePair("appRegId", regId));
		params.add(new BasicNameValuePair("appVersion", String.valueOf(appVersion)));
		
		params.add(new BasicNameValuePair("networkType", networkType));
		
		params.add(new BasicNameValuePair("deviceDensity", String.valueOf(getApplicationContext().getResources().getDisplayMetrics().density)));
		params.add(new BasicNameValuePair("deviceWidth", String.valueOf(deviceWidth)));
		params.add(new BasicNameValuePair("deviceHeight", String.valueOf(deviceHeight)));
		
		SharedPreferences.Editor editor = appPrefs.edit();
		// APP_SETTINGS_REQUEST_SENT is "Y" while the request is in flight and is set back to "N"
		// at the end, on both the default and non-default paths.
		editor.putString("APP_SETTINGS_REQUEST_SENT", "Y");
		editor.commit();
		
		String splashImageURL = "";
		String response = httpRequester.request("https://www.calendar-maker.example/telugucalendar/v1/api/get_app_landing_settings.php", "POST", params);
		
		if (response != null)
		{
			try {
				JSONObject jObj = new JSONObject(response);
				// A missing splash_banner key or invalid JSON throws JSONException, leaving
				// splashImageURL empty so no banner task starts.
				splashImageURL = jObj.getJSONObject("splash_banner").toString();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// "CRAYS" is the default client code; only the default path records the request time.
		if (!clientCode.equals("CRAYS"))
		{
			CalendarApp.setClientCode(clientCode);
			
			if (!splashImageURL.equals(""))
			{
				new SplashBannerTask(CalendarService.this).execute(splashImageURL);
			}
		}
		else
		{
			editor = appPrefs.edit();
			editor.putLong("LAST_APPBASICSETTINGS_REQUESTED_ON", System.currentTimeMillis());
			editor.commit();
		}
		
		editor = appPrefs.edit();
		editor.putString("APP_SETTINGS_REQUEST_SENT", "N");
		editor.commit();
	}
	
	private int getNotificationIcon() {// Lollipop and later use the dedicated notification icon
	        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
	        return useWhiteIcon ? R.drawable.notify_icon : R.drawable.ic_launcher;
	}
	
	String language = "";
	
}
