package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Services builder of a screen-view hit: a() gives the hit's fields.
 */
public class l {

    public Map<String, String> a() {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("hitType", "screenview");
        return fields;
    }
}
