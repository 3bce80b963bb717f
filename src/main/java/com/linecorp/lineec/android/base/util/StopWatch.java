/*
 * Times wall-clock intervals: the constructor starts it, stop() stores the time since the last
 * start(), and the getter returns that value, or 0 before any stop.
 */
package com.linecorp.lineec.android.base.util;

public class StopWatch {

    public StopWatch() { start(); }

    public StopWatch start() {
        startMillis = System.currentTimeMillis();
        return this;
    }

    public StopWatch stop() {
        elapsedMillis = System.currentTimeMillis() - startMillis;
        return this;
    }

    public long getElapsedTimeMillis() { return elapsedMillis; }

    private long startMillis;

    private long elapsedMillis;

}
