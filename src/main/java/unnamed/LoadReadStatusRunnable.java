/*
 * Loads the chat-history cursor and both last-read talk ids for the controller's room and partner,
 * then hands all three to ApplyCursorRunnable on the UI thread. The queries run on whichever
 * thread executes this runnable. The initialLoad and scrollAfterLoad flags are only carried
 * through to the later scroll step.
 */
package unnamed;

import android.database.Cursor;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.controller.chat.ChatHistoryContentsAreaController;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;

public final class LoadReadStatusRunnable extends RunnableSafely
{
    final ChatHistoryContentsAreaController controller;
    final boolean initialLoad;
    final boolean scrollAfterLoad;

    public LoadReadStatusRunnable(ChatHistoryContentsAreaController chathistorycontentsareacontroller, boolean initialLoad, boolean scrollAfterLoad)
    {
        controller = chathistorycontentsareacontroller;
        this.initialLoad = initialLoad;
        this.scrollAfterLoad = scrollAfterLoad;
    }

    protected final void runSafely()
        throws Exception
    {
        // The cursor is not closed here; it is passed on to the adapter's setCursor in
        // ApplyCursorRunnable.
        Cursor cursor = ChatHistoryContentsAreaController.selectHistory(controller);
        // Both read ids are looked up with the same room id and partner id pair.
        long myLastReadTalkId = ChatRoomDao.getInstance().getMyLastReadTalkId(ChatHistoryContentsAreaController.getRoomId(controller), ChatHistoryContentsAreaController.getPartnerId(controller));
        long herLastReadTalkId = ChatRoomDao.getInstance().getHerLastReadTalkId(ChatHistoryContentsAreaController.getRoomId(controller), ChatHistoryContentsAreaController.getPartnerId(controller));
        // Posted with runOnUiThread because the adapter and list views must be touched on the UI
        // thread. If this already runs on the UI thread, the runnable executes at once.
        controller.getActivity().runOnUiThread(new ApplyCursorRunnable(this, cursor, myLastReadTalkId, herLastReadTalkId));
    }
}
