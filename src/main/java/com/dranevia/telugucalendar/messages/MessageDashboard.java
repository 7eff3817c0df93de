/*
 * Shows the message categories in one of two languages. The language is chosen from ENGLISH_VIEW
 * at startup and toggled afterwards through MSG_LANG in the default prefs. setupLayout rebuilds
 * the whole screen. It picks a layout and two parallel string arrays, builds one map per category,
 * reports the screen, attaches the shared banner again and wires row clicks that open
 * ComposeMessage with request code 1. When that request returns, the banner is set up again,
 * because ComposeMessage detached it.
 */
package com.dranevia.telugucalendar.messages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevia.telugucalendar.AnalyticsTracker;
import com.dranevia.telugucalendar.CalendarApp;
import com.dranevia.telugucalendar.CalendarBaseActivity;
import com.dranevia.telugucalendar.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageDashboard extends CalendarBaseActivity {

	ListView listView;
	ArrayList items;
	ImageView langImage;
	public String showAds;
	String lang;
	LinearLayout bannerContainer;
	RelativeLayout adContainer;
	SharedPreferences prefs;
	/**
	 * messages and messageTags are parallel arrays: index i holds a title and its tag. The tag
	 * array must be at least as long as the title array.
	 */
	String[] messages;
	String[] messageTags;
	boolean englishView;
	int messageCount = 0;
	private AdView adView;
	AnalyticsTracker tracker;

	private void setupBanner(){
		showAds = CalendarApp.getBannerLoadedFlag();
		bannerContainer = (LinearLayout) findViewById(R.id.bannercontainer);

		adView = CalendarApp.getBannerAd();
		if (adView!=null)
		{
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
			}
		}
		if(showAds=="Y"){
			adContainer = (RelativeLayout) findViewById(R.id.adsbanner);
			RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(AdView.LayoutParams.WRAP_CONTENT,
					AdView.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			adContainer.addView(adView, params);
			bannerContainer.setVisibility(View.VISIBLE);
		}
		else{
			bannerContainer.setVisibility(View.GONE);
		}
	}
	public void setupLayout() {
		// onCreate writes MSG_LANG before the first call, so the null default is not reached on
		// that path. Any value other than "tm" selects English.
		if(prefs.getString("MSG_LANG", null).equalsIgnoreCase("tm")) {
			lang = "tm";
			setContentView(R.layout.messagedashboard);
			messages = getResources().getStringArray(R.array.tamilmsg);
			messageTags = getResources().getStringArray(R.array.tamilmsgtag);
			langImage = (ImageView) findViewById(R.id.langimg);
			langImage.setImageResource(R.drawable.tm);
		} else {
			lang = "en";
			setContentView(R.layout.messagedashboard_en);
			messages = getResources().getStringArray(R.array.englishmsg);
			messageTags = getResources().getStringArray(R.array.englishmsgtag);
			langImage = (ImageView) findViewById(R.id.langimg);
			langImage.setImageResource(R.drawable.eng);
		}
			
		// Example: 12 titles yield 12 maps, each keyed msgTitle and msgTag.
		messageCount = messages.length;
		items = new ArrayList();
		for(int i=0;i<messageCount;i++)
		{
			HashMap<String, String> map1 = new HashMap<String, String>();
            map1.put("msgTitle", messages[i]);
            map1.put("msgTag", messageTags[i]);
            items.add(map1);		
		}
		// A new tracker is built on each rebuild, so every language switch sends another WISHES
		// screen hit when online.
		tracker = new AnalyticsTracker(this);
		tracker.trackScreen("WISHES");

		setupBanner();

		listView = (ListView) findViewById(R.id.messagelistview);
		DashboardMessageAdapter dashboardAdapter = new DashboardMessageAdapter(this, items);
		listView.setAdapter(dashboardAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv = (TextView)view.findViewById(R.id.messageTextView);
				Intent intent = new Intent(MessageDashboard.this, ComposeMessage.class);
				// The row TextView's tag becomes catid, which ComposeMessage parses as an int.
				intent.putExtra("catid",tv.getTag().toString());
				intent.putExtra("catname",tv.getText());
				intent.putExtra("lang",lang);
				startActivityForResult(intent, 1);

			}
		});
		// Incremented on every setupLayout call, language toggles included.
		CalendarApp.incrementClickCount();
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		englishView = prefs.getBoolean("ENGLISH_VIEW", false);
		
		// ENGLISH_VIEW false selects "tm". MSG_LANG is overwritten on each launch, so a toggle
		// made in langSettings lasts only until the next launch.
		if(!englishView) 
			lang = "tm";
		else lang = "en";
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("MSG_LANG", lang);
		editor.commit();
		
		setupLayout();
	}

	public void finishMessage(View v) {
		if(showAds=="Y")
			((ViewGroup) adView.getParent()).removeView(adView);
		finish();
	}
	
	public void langSettings(View v) {
		String prefsLang  = prefs.getString("MSG_LANG", null);
		SharedPreferences.Editor editor = prefs.edit();
		// Two separate checks: a value other than "tm" or "en" leaves MSG_LANG unchanged, yet
		// setupLayout still shows English.
		if(prefsLang.equalsIgnoreCase("tm")) {
			editor.putString("MSG_LANG", "en");
		}
		if(prefsLang.equalsIgnoreCase("en")) {
			editor.putString("MSG_LANG", "tm");
		}
		editor.commit();
		// setContentView inside setupLayout replaces the views, so the list and banner are bound
		// again from scratch.
		setupLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			// Setup banner again
			setupBanner();
		}
	}
	
	@Override
	public void onBackPressed() {
		if(showAds=="Y")
			((ViewGroup) adView.getParent()).removeView(adView);
		finish();
	}

}
