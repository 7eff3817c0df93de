/*
 * Keys the tracker cache in AnalyticsTracker; APP_TRACKER is its only constant.
 */
package com.dranevia.telugucalendar;

public enum TrackerType {
    APP_TRACKER
}
