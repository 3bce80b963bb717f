package jp.quatenex.line.android.common.lib.util;

/**
 * Measures elapsed time. It starts on creation; start() restarts it; stop() fixes the elapsed time
 * and returns the watch, so that "sw.stop().getElapsedTimeMillis()" reads it.
 */
public final class StopWatch {

    private long startTime;
    private long stopTime = -1;

    public StopWatch() {
        start();
    }

    public StopWatch start() {
        startTime = System.currentTimeMillis();
        stopTime = -1;
        return this;
    }

    public StopWatch stop() {
        stopTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Up to stop(), or up to now while running.
     */
    public long getElapsedTimeMillis() {
        return (stopTime < 0 ? System.currentTimeMillis() : stopTime) - startTime;
    }

    @Override
    public String toString() {
        return getElapsedTimeMillis() + " ms";
    }
}
