package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Services builder of an event hit: a(category), b(action), c(label); a()
 * gives the hit's fields.
 */
public class i {
    private final Map<String, String> fields = new HashMap<String, String>();

    public i() {
        fields.put("hitType", "event");
    }

    public i a(String category) {
        fields.put("category", category);
        return this;
    }

    public i b(String action) {
        fields.put("action", action);
        return this;
    }

    public i c(String label) {
        fields.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
