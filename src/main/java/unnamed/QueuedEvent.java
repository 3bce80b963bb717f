package unnamed;

import jp.quatenex.android.commons.nstat.Event;
import jp.quatenex.android.commons.nstat.Session;

/**
 * An nStat event waiting in EventCollector's queue, with the session it belongs to and how often
 * sending it has failed.
 */
public final class QueuedEvent {

    public final Session session;
    public final Event event;
    public int retryCount = 0;

    public QueuedEvent(Session session, Event event) {
        this.session = session;
        this.event = event;
    }

    @Override
    public String toString() {
        return "QueuedEvent(appId=" + (session == null ? null : session.appId) + ", " + event + ", retryCount="
                + retryCount + ")";
    }
}
