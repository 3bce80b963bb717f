/*
 * Runs a real Thrift collector on a free loopback port and points NeloLog at it, so events take
 * the full client path. startCollector fakes a Wi-Fi network, opens the socket and serves framed
 * binary Thrift on a daemon thread; ackedAppend puts each event on a blocking queue that the tests
 * read. The first test covers init's version check, the reserved and invalid custom-message names
 * and the fields of an error event. The second checks that a crash is sent before the previously
 * installed uncaught handler runs. stopCollector stops the server after each test.
 */
package com.nhncorp.nelo2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nhncorp.nelo2.thrift.EventStatus;
import com.nhncorp.nelo2.thrift.ThriftNeloEvent;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer$Iface;
import com.nhncorp.nelo2.thrift.ThriftNeloEventServer$Processor;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

/** NeloLog's events reach a Thrift collector on this machine, given as the report server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NeloSendTest {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final BlockingQueue<ThriftNeloEvent> received = new LinkedBlockingQueue<ThriftNeloEvent>();
    private TServer server;
    private int port;

    @Before
    public void startCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On a device the active network has a type name; Robolectric's default one has none (the
        // event's host field reads it on a machine with a network interface).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Port 0 lets the OS choose a free port; it is read back before serving so the tests can
        // pass it to NeloLog.init.
        TServerSocket socket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        port = socket.getServerSocket().getLocalPort();
        ThriftNeloEventServer$Iface collector = new ThriftNeloEventServer$Iface() {
            @Override
            public EventStatus ackedAppend(ThriftNeloEvent evt) {
                // Every event is queued and acknowledged with OK; the collector rejects nothing.
                received.add(evt);
                return EventStatus.OK;
            }
        };
        // The framed transport and binary protocol have to match what the client writes, or the
        // server cannot decode the events.
        server = new TSimpleServer(new TServer.Args(socket)
                .processor(new ThriftNeloEventServer$Processor<ThriftNeloEventServer$Iface>(collector))
                .transportFactory(new TFramedTransport.Factory())
                .protocolFactory(new TBinaryProtocol.Factory()));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                server.serve();
            }
        });
        // serve() blocks until stop(), so it runs on a daemon thread that cannot keep the JVM
        // alive.
        t.setDaemon(true);
        t.start();
    }

    @After
    public void stopCollector() {
        server.stop();
    }

    /**
     * A field value is a ByteBuffer that may view part of a larger array, so decoding starts at
     * arrayOffset plus position and reads remaining bytes; an absent key gives null.
     */
    private static String field(ThriftNeloEvent e, String key) {
        ByteBuffer b = e.fields.get(key);
        return b == null ? null : new String(b.array(), b.arrayOffset() + b.position(), b.remaining(), UTF8);
    }

    @Test
    public void errorEventIsSentWithItsFieldsAndCustomMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An invalid version is refused before anything is set up.
        assertFalse(NeloLog.init(app, "127.0.0.1", port, "shop-app", "1-beta"));
        assertTrue(NeloLog.init(app, "127.0.0.1", port, "shop-app", "1.2.3"));
        NeloLog.putCustomMessage("screen", "home");
        NeloLog.putCustomMessage("UserID", "spoofed");   // reserved name: ignored
        NeloLog.putCustomMessage("2bad", "x");           // must start with a letter: ignored
        NeloLog.error("E100", "payment failed", "Checkout");

        // Sending happens off this thread, so the test waits at most 20 seconds for the event.
        ThriftNeloEvent e = received.poll(20, TimeUnit.SECONDS);
        assertNotNull("no event reached the collector", e);
        assertEquals("shop-app", e.projectName);
        assertEquals("1.2.3", e.projectVersion);
        assertEquals("nelo2-log", e.logType);
        assertEquals("nelo2-android", e.logSource);
        assertEquals("payment failed", new String(e.body.array(), e.body.arrayOffset() + e.body.position(), e.body.remaining(), UTF8));
        assertTrue(e.sendTime > 0);
        assertEquals("ERROR", field(e, "logLevel"));
        assertEquals("E100", field(e, "errorCode"));
        assertEquals("Checkout", field(e, "Location"));
        assertEquals("home", field(e, "screen"));
        // The Wi-Fi network set up in startCollector appears in the event as "Wi-Fi".
        assertEquals("Wi-Fi", field(e, "NetworkType"));
        assertNull(field(e, "2bad"));
        assertNull(field(e, "UserId"));   // no user id was given
    }

    /** A crash is reported before the handler that was there first, which ends the process, gets it. */
    @Test
    public void crashIsReportedBeforeTheProcessEnds() throws Exception {
        final List<Integer> reportsWhenTheProcessEnds = new ArrayList<Integer>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Stands in for the handler that was there first; it records how many events the collector
        // held at the moment it runs.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                reportsWhenTheProcessEnds.add(received.size());
            }
        });
        try {
            assertTrue(NeloLog.init(RuntimeEnvironment.getApplication(), "127.0.0.1", port, "shop-app", "1.2.3"));
            // Calls NeloLog's handler directly; the expected list [1] means the chained handler
            // ran once, after exactly one event had arrived.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertEquals(Collections.singletonList(1), reportsWhenTheProcessEnds);
            // A plain poll() is enough because the event is already queued; a crash is sent with
            // level FATAL.
            assertEquals("FATAL", field(received.poll(), "logLevel"));
        } finally {
            // Restores the process-wide handler whether or not the assertions passed.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
