/*
 * Runs composeMessage.loadMessages() on a background thread. Then, on the UI thread, it builds a
 * new MessageAdapter over composeMessage.messages, installs it on the list view with a loading-row
 * layout, and scrolls to the top. Both steps share state held on composeMessage: loadMessages must
 * fill its messages list, and lang selects the row layout.
 */
package com.dranevia.telugucalendar.messages;

import android.os.AsyncTask;

import com.dranevia.telugucalendar.R;

import java.util.ArrayList;

class ShowLoadingMessagesTask extends AsyncTask {
	final ComposeMessage composeMessage;
		ShowLoadingMessagesTask(ComposeMessage composeMessage ){
			this.composeMessage = composeMessage ;
		}
		
		protected ArrayList loadMessages(Void... params) {
			composeMessage.loadMessages();
			return composeMessage.messages;
		}

		protected void onMessagesLoaded(ArrayList messages) {
			composeMessage.messageAdapter = new MessageAdapter(composeMessage, composeMessage.messages, composeMessage.lang);
			composeMessage.listView.setAdapter(composeMessage.messageAdapter);
			composeMessage.listView.setLoadingView(R.layout.loading_layout);
			composeMessage.listView.setAdapter(composeMessage.messageAdapter); 
			composeMessage.messageAdapter.notifyDataSetChanged();
			composeMessage.listView.invalidateViews();
			// Position 0 shows the first message at the top once the adapter has been replaced.
			composeMessage.listView.setSelection(0);
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadMessages();
		}

		@Override
		protected void onPostExecute(Object result) {
			onMessagesLoaded((ArrayList) result);
		}
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
