package com.dranevia.telugucalendar.messages;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Appends a further batch of messages to the list already shown. The view keeps its current
 * adapter, and only the loadTask field is rebuilt.
 */
class LoadMessagesTask extends AsyncTask {
	final ComposeMessage composeMessage;
	LoadMessagesTask(ComposeMessage composeMessage ){
		this.composeMessage = composeMessage ;
	}
	
	protected ArrayList loadMessages(String... params) {
		composeMessage.loadMessages();
		return composeMessage.messages;
	}

	protected void onMessagesLoaded(ArrayList msgAlias) {
		super.onPostExecute(msgAlias);
		composeMessage.listView.onLoadComplete(msgAlias);
		composeMessage.listView.invalidateViews();
		// This new adapter is stored but not attached to listView here.
		composeMessage.loadTask = new MessageAdapter(composeMessage, composeMessage.messages, composeMessage.lang);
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
		// Runs on the UI thread before the background load, storing in offset how many messages
		// are already held.
		composeMessage.offset = composeMessage.messages.size();
	}
	
}
