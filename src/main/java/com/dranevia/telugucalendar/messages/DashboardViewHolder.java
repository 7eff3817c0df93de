/*
 * Caches a row's TextView so recycled rows skip findViewById.
 */
package com.dranevia.telugucalendar.messages;

import android.widget.TextView;

class DashboardViewHolder{
	TextView textView;
}
