/*
 * Sends one Thrift event straight through Transport to the shared stub collector and checks what
 * arrives. The event sets only its log type, so the project name and version found in fields 1 and
 * 2 must come from the values the Transport was built with. The count is taken against a baseline
 * because the collector is shared and keeps events from other tests.
 */
package com.nhncorp.nelo2.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ReplacementServers;

/** A Nelo event reaches the collector under the host name the app names (log-collector.example). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NeloReplacementCollectorTest {

    @Test
    public void sentEventArrivesWithTheProjectOfTheTransport() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        int before = servers.nelo.events.size();
        Transport transport = new Transport(RuntimeEnvironment.getApplication(), "LINE_EC-LINE_EC_Android-beta",
                "1.0.0", "key", "log-collector.example", 10006, "user");
        ThriftNeloEvent event = new ThriftNeloEvent();
        event.setLogType("nelo2-log");
        transport.sendThriftEvent(event);

        // No wait precedes this check: the event must already be delivered when sendThriftEvent
        // returns.
        assertEquals(before + 1, servers.nelo.events.size());
        Map<Short, Object> arrived = servers.nelo.events.get(before);
        assertEquals("LINE_EC-LINE_EC_Android-beta", arrived.get((short) 1));
        assertEquals("1.0.0", arrived.get((short) 2));
    }
}
