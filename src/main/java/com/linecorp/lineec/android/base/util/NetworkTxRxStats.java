/*
 * Keeps three process-wide byte counters for sent content, API responses and websocket data. Each
 * add method bumps one counter and then logs all three in KB, so 1536 bytes shows as 1.5KB. The
 * counters only grow.
 */
package com.linecorp.lineec.android.base.util;

import com.linecorp.lineec.android.util.LecLog;
import com.linecorp.lineec.android.util.LecLog.Loggable;

public class NetworkTxRxStats {

    private static final Loggable logger = LecLog.newChatLogger("NetworkTxRxStats");

    public static void addTxContent(int bytes)
    {
        txContentBytes += bytes;
        logStats();
    }

    public static void addRxApiResponse(int bytes)
    {
        rxApiResponseBytes += bytes;
        logStats();
    }

    public static void addRxWebsocket(int bytes)
    {
        rxWebsocketBytes += bytes;
        logStats();
    }

    private static void logStats()
    {
        logger.d("TxContent={0}KB, RxApiResponse={1}KB, RxWebsocket={2}KB",
                txContentBytes / 1024D,
                rxApiResponseBytes / 1024D,
                rxWebsocketBytes / 1024D);
    }

    private static long txContentBytes;
    private static long rxApiResponseBytes;
    private static long rxWebsocketBytes;

}
