/*
 * Stores one click log and then sends a batch once enough logs have built up.
 */
package unnamed;

import com.linecorp.lineec.android.util.clicklog.ClickLog;
import com.linecorp.lineec.android.util.clicklog.ClickLogDatabaseHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogSender;

import java.util.LinkedHashMap;

public final class ClickLogInsertRunnable
    implements Runnable
{

    public ClickLogInsertRunnable(ClickLog clicklog)
    {
        log = clicklog;
    }

    @Override
    public final void run()
    {
        ClickLogDatabaseHelper.insertLog(log);
        // Logs are fetched with argument 10 and sent only if at least 10 entries come back; for
        // example, with 9 logs stored, this insert makes 10 and triggers a send.
        LinkedHashMap linkedhashmap = ClickLogDatabaseHelper.selectAllLogs(10);
        if(linkedhashmap.size() >= 10)
            ClickLogSender.sendLogs(linkedhashmap);
    }

    final ClickLog log;
}
