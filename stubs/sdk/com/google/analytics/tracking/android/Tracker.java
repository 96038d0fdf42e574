// Stand-in for the Google Analytics v3 SDK's Tracker, written for this project; it does no
// network work. Values set and hits sent are only kept in memory.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> values = new HashMap<String, String>();

    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    Tracker() {
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    /** Keeps a copy of the hit: the values set, overridden by the hit's own params. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(values);
        hit.putAll(params);
        sentHits.add(hit);
    }
}
