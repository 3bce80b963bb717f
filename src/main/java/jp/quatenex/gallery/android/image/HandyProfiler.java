package jp.quatenex.gallery.android.image;

import jp.quatenex.android.commons.lang.LogObject;

/**
 * Logs how long a step took: the time from construction (or the last tock) to each tock, with the
 * step's name, at info or debug level of the given log.
 */
public class HandyProfiler {
    private final LogObject log;
    private long tick;

    public HandyProfiler(LogObject log) {
        this.log = log;
        this.tick = System.currentTimeMillis();
    }

    private String tock(String message) {
        long now = System.currentTimeMillis();
        String result = message + " (" + (now - tick) + "ms)";
        tick = now;
        return result;
    }

    public void tockWithInfo(String message) {
        log.info(tock(message));
    }

    public void tockWithDebug(String message) {
        log.debug(tock(message));
    }
}
