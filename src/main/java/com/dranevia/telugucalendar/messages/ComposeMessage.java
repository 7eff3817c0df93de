/*
 * Lists the messages of one category, passed in through the catid, catname and lang extras, as an
 * endless list. Pages of 15 are loaded from CalendarDao into the shared messages list, and tapping
 * a row copies and shares its text. ShowLoadingMessagesTask starts the first load. Reaching the
 * end of the list makes MessageEndlessListView call refresh, which starts LoadMessagesTask until
 * loadMessages gets an empty page. The shared banner AdView from CalendarApp is moved into this
 * screen's container and detached again on exit.
 */
package com.dranevia.telugucalendar.messages;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranevia.data.CalendarDao;
import com.dranevia.telugucalendar.CalendarApp;
import com.dranevia.telugucalendar.CalendarBaseActivity;
import com.dranevia.telugucalendar.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class ComposeMessage extends CalendarBaseActivity implements Refreshable {

	String catId;
	String catName;
	MessageEndlessListView listView;
	MessageAdapter messageAdapter;
	public String showAds;
	LinearLayout bannerContainer;
	RelativeLayout adContainer;
	String lang;
	Typeface typeface;

	/**
	 * messages collects every loaded page and is what row clicks index into; fetchedMessages holds
	 * only the latest page.
	 */
	ArrayList messages = new ArrayList();
	ArrayList fetchedMessages = new ArrayList();
	CalendarDao messageDb;
	private AdView adView;

	/**
	 * Starts as "". loadMessages sets it to "N" when a page comes back empty, and refresh treats
	 * that as the end of the data. Only "" and "Y" allow another load.
	 */
	String emptyFlag = "";
	int pageSize = 15;
	int offset = 0;

	/**
	 * A View can have only one parent, so the shared ad is removed from its current parent before
	 * being added here. When the banner flag is not "Y", the container is hidden instead.
	 */
	private void setupAds(){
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

	public void loadMessages() {

		// Opens a new DAO on each call and closes it once the page has been copied into messages.
		messageDb = new CalendarDao(getBaseContext(), this);
		messageDb.open();

		// catId must be a numeric string, or parseInt throws.
		fetchedMessages = messageDb.getMessages(Integer.parseInt(catId), lang, pageSize, offset);
		int count = fetchedMessages.size();
		if(count==0) emptyFlag = "N";
		for (int i = 0; i < count; i++) {
			messages.add(fetchedMessages.get(i));
		}
		messageDb.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreferenceManager
				.getDefaultSharedPreferences(this);
		
		setContentView(R.layout.messagelistview);

		catId = getIntent().getStringExtra("catid");
		catName = getIntent().getStringExtra("catname");
		// The lang extra must be present; it is trimmed so that "tm " still matches "tm" below.
		lang = getIntent().getStringExtra("lang").trim();

		TextView tv = (TextView) findViewById(R.id.messageTitle);

		setupAds();

		// "tm" uses the bundled asset font in bold. Every other language keeps the default face at
		// size 18.
		if(lang.equalsIgnoreCase("tm")){
				typeface = Typeface.createFromAsset(getAssets(),
						"fonts/calendarfont.ttf");
				tv.setTypeface(typeface, Typeface.BOLD);
			} else {
				tv.setTextSize(18);
			}
		tv.setText(catName);

		listView = (MessageEndlessListView) findViewById(R.id.composemsglist);
		listView.setListener(this);

		new ShowLoadingMessagesTask(this).execute();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text;
				// "tm" rows share shareText, all others msgText. position indexes messages, so the
				// list must stay in adapter order.
				if(lang.equalsIgnoreCase("tm"))
					text = ((HashMap<String, String>) messages.get(position)).get("shareText");
				else text = ((HashMap<String, String>) messages.get(position)).get("msgText");

				// The clipboard copy happens only on Honeycomb or later; the share intent is sent
				// on every version.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData.newPlainText("text", text);
					clipboard.setPrimaryClip(clip);
					Toast.makeText(ComposeMessage.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
				}

				Intent shareIntent = new Intent(Intent.ACTION_SEND)
						.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
				startActivity(shareIntent);
			}
		});

	}

	@Override
	public void refresh() {
		// Example: after an empty page emptyFlag is "N", so the footer is removed and no further
		// task is started.
		if(!(emptyFlag.equals("") || emptyFlag.equals("Y"))) {
			listView.hideFooter();
		} else {
			(new LoadMessagesTask(this)).execute();
		}
	}

	/**
	 * The ad is detached before finishing so that MessageDashboard can attach it again in
	 * onActivityResult.
	 */
	public void finishMessage(View v) {
		if(showAds=="Y")
			((ViewGroup) adView.getParent()).removeView(adView);
		finish();
	}
		
	@Override
	public void onBackPressed() {
		if(showAds=="Y")
			((ViewGroup) adView.getParent()).removeView(adView);
		finish();
	}
}
