package com.dranevia.telugucalendar.messages;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Appends a further batch of messages to the list already shown. The view keeps its current
 * adapter, and only the messageAdapter field is rebuilt.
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

	protected void onMessagesLoaded(ArrayList messages) {
		super.onPostExecute(messages);
		composeMessage.listView.onLoadComplete(messages);
		composeMessage.listView.invalidateViews();
		// This new adapter is stored but not attached to listView here.
		composeMessage.messageAdapter = new MessageAdapter(composeMessage, composeMessage.messages, composeMessage.lang);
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
