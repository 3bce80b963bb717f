/*
 * Stand-in for Google Analytics (Google Play services, not served by a registry): own code, only
 * the members the app calls. A hit is only written to the log;
 * nothing is sent.
 */
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
