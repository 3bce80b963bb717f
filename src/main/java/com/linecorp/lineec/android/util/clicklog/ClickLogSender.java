/*
 * Sends click logs. send records a click in memory and queues it for storage, flush queues a flush
 * task, and sendLogs posts a batch to the click-log API. The storage and flush work run on the
 * CLICKLOG executor, not on the caller's thread.
 */
package com.linecorp.lineec.android.util.clicklog;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.util.LecLog.Loggable;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.LinkedHashMap;

import unnamed.ClickLogFlushRunnable;
import unnamed.ClickLogInsertRunnable;

public class ClickLogSender {
    private static final Loggable logger = ClickLogConsts.LOGGER;
    /**
     * Recent clicks for the NELO_CLICK_HISTORY message, sized by CLICK_HISTORY_LIMIT (10).
     */
    private static final ClickHistoryQueue history = new ClickHistoryQueue(ClickLogConsts.CLICK_HISTORY_LIMIT);

    public static void sendLogs(LinkedHashMap<Long, ClickLog> clickLogs) {
        if (clickLogs == null || clickLogs.isEmpty()) {
            logger.w("[send] log empty. nothing to send");
            return;
        }

        logger.d("[send] send log api : {0}", clickLogs.keySet());

        // Only the map's values go into the request; the row ids are not sent.
        ClickLogRequest logRequest = new ClickLogRequest(clickLogs.values());
        ApiParam param = new ApiParam$Builder(ApiParam$Raw.LOG_CLICK).setSSL(false).setNeedChannelAccessToken(false).setContent(logRequest).create();
        ApiAccess logApi = new ApiAccess();
        DataProvider.query(logApi, param, null);
    }

    public static void send(ClickLog clickLog) {
        logger.d("[send] log={0}", clickLog.toString());

        // The history is updated first, so the history message already includes this click.
        history.add(clickLog);
        NeloLog.putCustomMessage("NELO_CLICK_LOG", clickLog.toString());
        NeloLog.putCustomMessage("NELO_CLICK_HISTORY", history.toString());

        ExecutorPool.CLICKLOG.execute(new ClickLogInsertRunnable(clickLog));
    }

    public static void flush() {
        logger.d("[flush]");
        ExecutorPool.CLICKLOG.execute(new ClickLogFlushRunnable());
    }

}
