/*
 * Stand-in for Google Analytics (Google Play services, not served by a registry): own code, only
 * the members the app calls. A hit is only written to the log;
 * nothing is sent.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Promotion {
    private final Map<String, String> params = new HashMap<String, String>();

    public Promotion setId(String id) {
        params.put("id", id);
        return this;
    }

    public Promotion setName(String name) {
        params.put("nm", name);
        return this;
    }

    public Promotion setCreative(String creative) {
        params.put("cr", creative);
        return this;
    }

    public Promotion setPosition(String position) {
        params.put("ps", position);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
