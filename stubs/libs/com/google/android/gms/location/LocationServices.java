/*
 * Stand-in for Google Play services maps/location (not served by a registry): own code, only the
 * members ChatSendLocationActivity and its listeners call.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The fused location provider over Android's LocationManager: the last known location of any
 * enabled provider (under Robolectric, the location a test sets on the shadow LocationManager).
 */
public class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private static Context context;

    /** The app context whose LocationManager answers; set by the stand-in map fragment. */
    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static class FusedLocationProviderApi {
        public Location getLastLocation(GoogleApiClient client) {
            if (context == null || !client.isConnected()) {
                return null;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l;
                try {
                    l = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    continue;
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        }
    }
}
