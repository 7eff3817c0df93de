/*
 * Binds a list of message maps to ListView rows, showing each map's msgTitle in a TextView and
 * storing its msgTag as that TextView's tag. The MSG_LANG preference is read once in the
 * constructor and picks the row layout used for every row. getView inflates a row only when the
 * list passes no recycled view. Otherwise it reuses the DashboardViewHolder kept in that view's
 * tag.
 */
package com.dranevia.telugucalendar.messages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevia.telugucalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardMessageAdapter extends BaseAdapter{
	
	private final Activity activity;
	private LayoutInflater inflater ;
	ArrayList messages;
	DashboardViewHolder holder;
	boolean english ;
	
	
	public DashboardMessageAdapter(Activity activity,ArrayList messages) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.messages = messages;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);
		String lang = prefs.getString("MSG_LANG", null);
		// Case is ignored here, so "tm" or "TM" sets english to false and selects
		// message_dashboard_customlist. Any other stored value selects the _en layout.
		if(lang.equalsIgnoreCase("tm")){
			english = false;
		}else{
			 english = true;
		}
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Each list element must be a HashMap, or this cast throws ClassCastException.
		HashMap hashMap = (HashMap) messages.get(position);
		
		if (convertView == null) {
			holder = new DashboardViewHolder();
			 
			if(!english ){
				vi = inflater.inflate(R.layout.message_dashboard_customlist, null, true);				
			}else{
				vi = inflater.inflate(R.layout.message_dashboard_customlist_en, null, true);
			}
			holder.textView = (TextView) vi.findViewById(R.id.messageTextView);
			holder.textView.setText((CharSequence) (hashMap.get("msgTitle")));
			holder.textView.setTag((hashMap.get("msgTag")));
			vi.setTag(holder);
		} else {
			vi = convertView;
			holder = (DashboardViewHolder) vi.getTag();
			// A recycled row still shows an earlier position's data, so both the title and the tag
			// must be set again.
			holder.textView.setText((CharSequence) (hashMap.get("msgTitle")));
			holder.textView.setTag((hashMap.get("msgTag")));
		}
		return vi;
  
	}
}
