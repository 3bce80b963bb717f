/*
 * Pairs a tag with a StopWatch and a started flag behind a start and stop pair of calls for debug
 * timing; both calls currently return at once.
 */
package com.linecorp.lineec.android.base.helper;

import com.linecorp.lineec.android.base.util.StopWatch;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Debugging용 time measure
 */
public class DebugStopWatch {

    private final String tag;

    private final StopWatch stopWatch;

    private final AtomicBoolean started;

    public DebugStopWatch(String tag) {
        this.tag = tag;

        this.stopWatch = new StopWatch();
        // The flag begins false, so a new instance counts as not started.
        this.started = new AtomicBoolean(false);
    }

    public void start() {
        // Measurement is disabled.
    }

    public void stop() {
        // Measurement is disabled.
    }
}
