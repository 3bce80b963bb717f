/*
 * Applies a freshly queried chat-history cursor and the two last-read talk ids to the list adapter
 * on the UI thread, then restores the scroll position. LoadReadStatusRunnable builds it off the UI
 * thread and posts it with runOnUiThread; it reads that owner's controller and its two load flags.
 */
package unnamed;

import android.database.Cursor;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;

final class ApplyCursorRunnable extends RunnableSafely
{
    final LoadReadStatusRunnable owner;
    final Cursor cursor;
    final long myLastReadId;
    final long herLastReadId;

    ApplyCursorRunnable(LoadReadStatusRunnable loadreadstatusrunnable, Cursor cursor, long myLastReadId, long herLastReadId)
    {
        owner = loadreadstatusrunnable;
        this.cursor = cursor;
        this.myLastReadId = myLastReadId;
        this.herLastReadId = herLastReadId;
    }

    protected final void runSafely()
        throws Exception
    {
        // Computed before setCursor swaps the data, so it compares the old count with the new one.
        // For example, 20 rows before and 25 in the cursor gives true, while an empty adapter (a
        // first fill) gives false.
        boolean countGrew = ChatHistoryContentsAreaController.getAdapter(owner.controller).getCount() > 0 && ChatHistoryContentsAreaController.getAdapter(owner.controller).getCount() < cursor.getCount();
        ChatHistoryContentsAreaController.getAdapter(owner.controller).setCursor(cursor, myLastReadId, herLastReadId);
        ChatHistoryContentsAreaController.applyScrollState(owner.controller, countGrew, owner.initialLoad, owner.scrollAfterLoad);
    }
}
