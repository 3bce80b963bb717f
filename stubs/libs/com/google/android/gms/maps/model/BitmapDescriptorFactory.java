/*
 * Stand-in for Google Play services maps/location (not served by a registry): own code, only the
 * members ChatSendLocationActivity and its listeners call.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
