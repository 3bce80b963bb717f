/*
 * Checks two error-reporting paths under Robolectric. The first test points NeloLog at the shared
 * stub collector and logs a network timeout and a state error through the chat logger. It then
 * polls the collector's event list and expects exactly one new event, the one for the non-network
 * error. The second test installs a recording handler as the default uncaught handler and expects
 * the handler that ErrorReporter.setup installs to chain to it only after the report send has
 * failed and logged. Both tests touch process-wide state: the shared stub servers, NeloLog and the
 * default uncaught handler, which the second test restores in finally.
 */
package com.linecorp.lineec.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nhncorp.nelo2.android.NeloLog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.quatenex.android.commons.lang.Phase;
import jp.quatenex.android.commons.util.ErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReplacementServers;

/** The app's error logger (LecLog's chat logger) reports exceptions to the Nelo replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorReportTest {

    @Test
    public void exceptionReachesTheCollectorAndNetworkFailuresAreNotReported() throws Exception {
        ReplacementServers servers = ReplacementServers.shared();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's default active network has no type name, so a connected Wi-Fi network is
        // built and its type name is set by reflection before NeloLog is initialised.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // as LecApplication starts it
        assertTrue(NeloLog.init(app, "log-collector.example", 10006, "LINE_EC-LINE_EC_Android-beta", "1.0.0"));
        // The collector is shared and keeps events from earlier tests, so every count here is
        // relative to this baseline.
        int before = servers.nelo.events.size();

        LecLog.Loggable log = LecLog.newChatLogger("ChatService");
        // The timeout is expected to be dropped as a network failure; only the
        // IllegalStateException on the next line should become an event.
        log.w(new SocketTimeoutException("slow network"));
        log.w(new IllegalStateException("room state broken"));

        // Sending is asynchronous: wait at most 20 seconds, polling every 50 ms, for the first new
        // event.
        long end = System.currentTimeMillis() + 20000;
        while (servers.nelo.events.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The extra 300 ms gives a wrongly sent second event time to arrive, so the exact count
        // below can catch it.
        Thread.sleep(300);
        assertEquals(before + 1, servers.nelo.events.size());
        // Events are maps from Thrift field id to value; ids 1, 6 and 8 are compared with the
        // project given to init, the second exception's message and a map holding errorCode.
        Map<Short, Object> event = servers.nelo.events.get(before);
        assertEquals("LINE_EC-LINE_EC_Android-beta", event.get((short) 1));
        assertEquals("room state broken", event.get((short) 6));
        assertEquals("Error_Code", ((Map<?, ?>) event.get((short) 8)).get("errorCode"));
    }

    @Test
    public void crashReportSendEndsBeforeTheChainedHandlerEndsTheProcess() {
        final List<Boolean> sendEndedWhenTheProcessEnds = new ArrayList<Boolean>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Stands in for the handler that ends the process; it records whether the report send had
        // already finished when it was called.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // no report host resolves here, so a send that has ended has logged its failure
                boolean ended = false;
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    // The |= keeps the flag true once any log line shows the failed send.
                    ended |= item.msg.startsWith("failed to send a report");
                }
                sendEndedWhenTheProcessEnds.add(ended);
            }
        });
        try {
            ErrorReporter.setup(RuntimeEnvironment.getApplication(), "shop-app", Phase.BETA);
            // Calls the handler ErrorReporter installed directly on this thread; the expected list
            // holds one true, so the chained handler must run exactly once, after the send ended.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            assertEquals(Collections.singletonList(true), sendEndedWhenTheProcessEnds);
        } finally {
            // Restores the process-wide handler so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
