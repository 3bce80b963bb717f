/*
 * Stand-in for Google Analytics (Google Play services, not served by a registry): own code, only
 * the members the app calls. A hit is only written to the log;
 * nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final Map<String, String> params = new HashMap<String, String>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setSampleRate(double rate) {
        set("&sf", String.valueOf(rate));
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** A null value removes the parameter. */
    public void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** The hit with the tracker's parameters under it. */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(params);
        all.putAll(hit);
        all.put("&tid", trackingId);
        Log.d("GoogleAnalytics", "hit " + all);
    }
}
