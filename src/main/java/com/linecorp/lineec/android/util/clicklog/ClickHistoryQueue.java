package com.linecorp.lineec.android.util.clicklog;

import java.util.LinkedList;

/**
 * The last clicks, newest last, at most limit of them; older ones drop out. Its text goes into
 * crash reports so that they tell what the user clicked before.
 */
public class ClickHistoryQueue {
    private final int limit;
    private final LinkedList<ClickLog> queue = new LinkedList<ClickLog>();

    public ClickHistoryQueue(int limit) {
        this.limit = limit;
    }

    public synchronized void add(ClickLog clickLog) {
        queue.addLast(clickLog);
        while (queue.size() > limit) {
            queue.removeFirst();
        }
    }

    /** The events of the kept clicks, oldest first, one per line. */
    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (ClickLog log : queue) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(log.f);
        }
        return sb.toString();
    }
}
