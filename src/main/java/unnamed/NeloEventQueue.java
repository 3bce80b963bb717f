/*
 * A first-in, first-out queue of ThriftNeloEvent objects capped at 500 entries. Producers enqueue
 * without blocking, and dequeue blocks a consumer until an event is available. All three methods
 * synchronise on the queue instance, and the notifyAll in enqueue wakes waiting consumers.
 */
package unnamed;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.util.LinkedList;

public final class NeloEventQueue
{

    public NeloEventQueue()
    {
        events = null;
        events = new LinkedList();
    }

    /**
     * Returns false and drops the event when it is null or the queue already holds 500 entries.
     */
    public final synchronized boolean enqueue(ThriftNeloEvent event)
    {
        boolean enqueued = false;
        if(events.size() < maxSize && event != null)
        {
            events.offer(event);
            notifyAll();
            enqueued = true;
        }
        return enqueued;
    }

    public final synchronized ThriftNeloEvent dequeue()
    {
        ThriftNeloEvent event;
        // An interrupt is printed and the wait resumes, so this returns only with a non-null
        // event.
        for(event = (ThriftNeloEvent)events.poll(); event == null;)
            try
            {
                wait();
                event = (ThriftNeloEvent)events.poll();
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }

        return event;
    }

    public final synchronized int size()
    {
        int size;
        if(events == null)
            size = -1;
        else
            size = events.size();
        return size;
    }

    private static int maxSize = 500;
    private LinkedList events;

}
