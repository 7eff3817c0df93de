/*
 * Binds a list of message maps to list rows, putting each map's msgText into the row's TextView.
 * The lang string passed to the constructor fixes one of two row layouts for all rows. A row is
 * inflated through the activity's inflater only when no recycled view is passed in. A recycled
 * row's MessageViewHolder is read back from its tag and rebound to the new position.
 */
package com.dranevia.telugucalendar.messages;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevia.telugucalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList messages;
	MessageViewHolder holder;
	boolean english ;
	
	public MessageAdapter(Activity activity, ArrayList messages, String lang) {
		this.activity = activity;
		this.messages = messages;
		// "tm" in any case selects messagecustomlistview, and every other value selects
		// messagecustomlistview_en.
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
		View viewNew = null;
		HashMap hashMap = (HashMap) messages.get(position);
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			if(!english ){
				viewNew = inflater.inflate(R.layout.messagecustomlistview, null, true);			
			}else{
				viewNew = inflater.inflate(R.layout.messagecustomlistview_en, null, true);
			}
			holder = new MessageViewHolder();
			holder.textView = (TextView) viewNew.findViewById(R.id.messagetext);
			holder.textView.setText((CharSequence) (hashMap.get("msgText")));
			viewNew.setTag(holder);
		} else {
			viewNew = convertView;
			holder = (MessageViewHolder) viewNew.getTag();
			// The recycled row still holds the text of an earlier position, so msgText is set
			// again.
			holder.textView.setText((CharSequence) (hashMap.get("msgText")));
		}
				
		return viewNew;
	}
}
