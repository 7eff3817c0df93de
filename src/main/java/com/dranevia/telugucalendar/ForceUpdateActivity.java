/*
 * Shows one of two update screens chosen by the device's current year: years before 2015 get a
 * layout whose text sends the user to date settings, years after 2016 get an app update layout. In
 * 2015 and 2016 neither branch runs and no layout is set. Back and the settings action both finish
 * with RESULT_OK; the store action opens the app's market page.
 */
package com.dranevia.telugucalendar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public class ForceUpdateActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar cal = Calendar.getInstance();
		
		int year = cal.get(Calendar.YEAR);
		
		// The two ranges don't overlap, so at most one setContentView call runs.
		if( year < 2015) {
			setContentView(R.layout.settings_forceupdate);
			
			TextView bigdesc = (TextView)findViewById(R.id.settings_update_desc_one);
			TextView button = (TextView)findViewById(R.id.settings_update_button);
			TextView title = (TextView)findViewById(R.id.settings_force_update_title);
			
			bigdesc.setText(R.string.settings_force_update_big_desc);
			button.setText(R.string.settings_force_update_btn_text);
			title.setText(R.string.settings_force_update_title);
		}
		if (year > 2016){
			setContentView(R.layout.app_forceupdate);
			
			
			TextView bigdesc = (TextView)findViewById(R.id.update_desc_one);
			TextView smalldesc = (TextView)findViewById(R.id.update_desc_two);
			TextView button = (TextView)findViewById(R.id.update_button);
			TextView title = (TextView)findViewById(R.id.force_update_title);
			
			bigdesc.setText(R.string.force_update_big_desc);
			smalldesc.setText(R.string.force_update_small_desc);
			button.setText(R.string.force_update_btn_text);
			title.setText(R.string.force_update_title);
		}
	}
	
	
	@Override
	public void onBackPressed() {
	    Intent returnIntent = new Intent();
	    setResult(RESULT_OK, returnIntent);     
	    finish();
	  
	}
	
	public void GoToSettings(View view)
	{
		Intent intentSettings = new Intent(Settings.ACTION_DATE_SETTINGS);
		// finish runs right after launching date settings, so this activity never receives that
		// screen's result and the caller gets RESULT_OK at once.
		startActivityForResult(intentSettings, 0);
		Intent returnIntent = new Intent();
	    setResult(RESULT_OK, returnIntent);     
	    finish();
	}
	
	public void GoToPlayStore(View view)
	{
		startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
			    .parse("market://details?id=com.dranevia.telugucalendar")));
	}
}
