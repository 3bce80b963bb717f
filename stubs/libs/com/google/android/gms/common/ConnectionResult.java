/*
 * Stand-in for Google Play services maps/location (not served by a registry): own code, only the
 * members ChatSendLocationActivity and its listeners call.
 */
package com.google.android.gms.common;

/** Outcome of connecting to Google Play services. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
