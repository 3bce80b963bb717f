/*
 * Stand-in for Google Play services maps/location (not served by a registry): own code, only the
 * members ChatSendLocationActivity and its listeners call.
 */
package com.google.android.gms.common.api;

/** Names a service a GoogleApiClient connects to. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
