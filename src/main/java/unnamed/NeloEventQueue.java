package unnamed;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.util.LinkedList;

/**
 * Blocking event queue capped at maxSize entries, shared by every instance.
 */
public final class NeloEventQueue
{

    public NeloEventQueue()
    {
        events = null;
        events = new LinkedList();
    }

    public final synchronized boolean enqueue(ThriftNeloEvent thriftnelioevent)
    {
        boolean flag = false;
        // A full queue or a null event is rejected with false, and the event is dropped.
        if(events.size() < maxSize && thriftnelioevent != null)
        {
            events.offer(thriftnelioevent);
            notifyAll();
            flag = true;
        }
        return flag;
    }

    public final synchronized ThriftNeloEvent dequeue()
    {
        ThriftNeloEvent thriftneloevent;
        // Blocks until an event arrives. An interrupt is printed and waiting resumes, so dequeue
        // never returns null.
        for(thriftneloevent = (ThriftNeloEvent)events.poll(); thriftneloevent == null;)
            try
            {
                wait();
                thriftneloevent = (ThriftNeloEvent)events.poll();
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }

        return thriftneloevent;
    }

    public final synchronized int size()
    {
        int i;
        // Returns -1 only if events is null, which the constructor never leaves.
        if(events == null)
            i = -1;
        else
            i = events.size();
        return i;
    }

    private static int maxSize = 500;
    private LinkedList events;

}
