/*
 * Buffers nStat events for background sending: collect adds each event to a history of the last
 * ten and queues it with its session on pendingEvents. start launches one daemon NStatSendWorker
 * that is given this collector. history, log and the active flag are static, so every collector in
 * the process shares them, while the queue and the worker belong to each instance.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.lang.LogObject;

import unnamed.NStatLog;
import unnamed.NStatSendWorker;
import unnamed.QueuedEvent;

/**
 * Collects nStat events into a queue that a worker thread sends in the background, and keeps the
 * last events as a history for error reports.
 */
public class EventCollector {

    private static final int HISTORY_SIZE = 10;
    private static final LinkedList<Event> history = new LinkedList<Event>();
    private static final LogObject log = new NStatLog();
    private static volatile boolean active = false;

    public final Context context;
    public final ConcurrentLinkedQueue<QueuedEvent> pendingEvents = new ConcurrentLinkedQueue<QueuedEvent>();
    public final boolean useTimestampedUserAgent;
    private NStatSendWorker worker;

    public EventCollector(Context context, boolean useTimestampedUserAgent) {
        this.context = context;
        this.useTimestampedUserAgent = useTimestampedUserAgent;
    }

    /**
     * A worker is created only when none is held, so repeated start calls do nothing until stop
     * clears it.
     */
    public synchronized void start() {
        if (worker == null) {
            active = true;
            worker = new NStatSendWorker(this);
            worker.setDaemon(true);
            worker.start();
        }
    }

    public synchronized void stop() {
        // This only clears the flag and drops the reference; it does not interrupt or join the
        // thread.
        active = false;
        worker = null;
    }

    public void collect(Session session, Event event) {
        synchronized (history) {
            history.addLast(event);
            // Once more than ten entries are kept the oldest is dropped; for example, the eleventh
            // event evicts the first.
            if (history.size() > HISTORY_SIZE) {
                history.removeFirst();
            }
        }
        // The queue is lock-free and unbounded, so collect never blocks on the sender.
        pendingEvents.offer(new QueuedEvent(session, event));
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * A copy of the latest events, oldest first.
     */
    public static List<Event> getHistory() {
        synchronized (history) {
            return new ArrayList<Event>(history);
        }
    }

    public static LogObject getLog() {
        return log;
    }

    public static LogObject getLogger() {
        return PrivateConst.COMMONS_CORE_LOG_OBJECT;
    }
}
