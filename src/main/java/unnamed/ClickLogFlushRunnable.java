/*
 * Sends every stored click log in one batch: selectAllLogsThenClear reads and empties the store in
 * one call, and ClickLogSender.sendLogs receives its result.
 */
package unnamed;

import com.linecorp.lineec.android.util.clicklog.ClickLogDatabaseHelper;
import com.linecorp.lineec.android.util.clicklog.ClickLogSender;

public final class ClickLogFlushRunnable
    implements Runnable
{

    public ClickLogFlushRunnable()
    {
    }

    @Override
    public final void run()
    {
        ClickLogSender.sendLogs(ClickLogDatabaseHelper.selectAllLogsThenClear());
    }
}
