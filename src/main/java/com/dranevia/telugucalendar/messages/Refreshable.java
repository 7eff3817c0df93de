/*
 * A contract with one refresh method that takes no arguments and returns nothing.
 */
package com.dranevia.telugucalendar.messages;

public interface Refreshable {
	public void refresh();
}
