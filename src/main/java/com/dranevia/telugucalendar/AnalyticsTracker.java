/*
 * Sends screen and event hits only when the network helper reports "ONLINE"; offline calls are
 * dropped without error. getTracker builds at most one tracker per TrackerType and keeps it in the
 * trackers map. trackScreen and trackEvent then cache the APP_TRACKER instance in the tracker
 * field, so later hits skip the map lookup.
 */
package com.dranevia.telugucalendar;

import android.content.Context;

import com.dranevia.data.NetworkTypeHelper;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.o;

import java.util.HashMap;

public class AnalyticsTracker {
    NetworkTypeHelper networkHelper = new NetworkTypeHelper();

    Context context;
    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    o tracker = null;
    public HashMap trackers = new HashMap();

    /**
     * Synchronized so that two first calls for the same key cannot both build and store a tracker.
     * Later calls return the instance already stored for that key.
     */
    public synchronized o getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            com.google.android.gms.analytics.g analytics = com.google.android.gms.analytics.g.a(this.context);
            o t = null;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.a("UA-00000000-0");
            }
            t.a(true);
            trackers.put(trackerId, t);
        }
        return (o) trackers.get(trackerId);
    }


    public void trackScreen(String screenName) {
        String networkType = networkHelper.getNetworkType(context);
        if(networkType.equals("ONLINE")) {
            // Resolved lazily on the first online call and reused after that. An offline call
            // never creates a tracker.
            if (tracker == null) {
                tracker = getTracker(TrackerType.APP_TRACKER);
            }
            tracker.a(screenName);
            tracker.a(new l().a());
        }
    }

    public void trackEvent(String category, String action, String label, long value) {
        String networkType = networkHelper.getNetworkType(context);
        if(networkType.equals("ONLINE")) {
            if (tracker == null) {
                tracker = getTracker(TrackerType.APP_TRACKER);
            }
            tracker.a(new com.google.android.gms.analytics.i().a(category).b(action).c(label).a());
        }
    }
}
