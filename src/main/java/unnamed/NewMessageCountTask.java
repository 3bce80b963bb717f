/*
 * Counts new chat messages for the buyer mode and the seller mode in the chat database and posts
 * both counts to a Handler in one message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.helper.BadgeHelper;
import com.linecorp.lineec.android.util.LecLog;

public final class NewMessageCountTask extends RunnableSafely {
    final Handler handler;

    public NewMessageCountTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected final void runSafely() throws Exception {
        try {
            int countForBuyer = ChatRoomDao.getInstance().getNewMessageCount(ChatDatabaseHelper.getInstance().getReadableDatabase(),
                    StaticInfoHolder$Mode.BUYER);
            int countForSeller = ChatRoomDao.getInstance().getNewMessageCount(ChatDatabaseHelper.getInstance().getReadableDatabase(),
                    StaticInfoHolder$Mode.SELLER);
            // The message has what 0, the buyer count in arg1 and the seller count in arg2, which
            // is the layout BadgeUpdateHandler reads.
            handler.sendMessage(Message.obtain(handler, 0, countForBuyer, countForSeller));
        } catch (SQLiteCheckedException e) {
            LecLog.newChatLogger(BadgeHelper.class.getSimpleName()).w(e);
            // Only SQLiteCheckedException is caught here: it is logged, and a message with both
            // counts set to zero is still sent.
            handler.sendMessage(Message.obtain(handler, 0, 0, 0));
        }
    }
}
