package unnamed;

import com.nhncorp.nelo2.android.Transport;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

/**
 * NeloLog's background sender: takes each queued event in turn and sends it through the transport.
 * A daemon thread, so it does not keep the process alive.
 */
public final class EventSender extends Thread {
    final NeloEventQueue queue;
    final Transport transport;

    public EventSender(NeloEventQueue queue, Transport transport) {
        super("NeloEventSender");
        this.queue = queue;
        this.transport = transport;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            // dequeue blocks until an event is there; sendThriftEvent never throws.
            ThriftNeloEvent event = queue.dequeue();
            transport.sendThriftEvent(event);
        }
    }
}
