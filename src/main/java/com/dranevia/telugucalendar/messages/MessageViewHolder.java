/*
 * Holds a row's TextView, kept in the row's tag for reuse.
 */
package com.dranevia.telugucalendar.messages;

import android.widget.TextView;

class MessageViewHolder {
	protected TextView textView;
}
