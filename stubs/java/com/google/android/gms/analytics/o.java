package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Play Services analytics tracker: each hit gets the tracking id and the current
 * screen name, is written to the log and kept in a list; nothing is sent.
 */
public class o {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;

    o(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * A setting that the app turns on for each new tracker. It changes nothing here.
     */
    public void a(boolean enable) {
    }

    /**
     * The screen that the following hits belong to.
     */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> fields) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.put("trackingId", trackingId);
        hit.put("screenName", screenName);
        hits.add(hit);
        Log.i("Analytics", hit.toString());
    }

    public List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(hits);
    }
}
