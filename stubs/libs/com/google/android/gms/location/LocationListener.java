/*
 * Stand-in for Google Play services maps/location (not served by a registry): own code, only the
 * members ChatSendLocationActivity and its listeners call.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
