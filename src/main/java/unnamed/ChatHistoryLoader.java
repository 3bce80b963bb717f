/*
 * Background job for the chat history screen. It resolves the room id and, when a room exists,
 * loads the profile image and name. It then reads the shop–buyer blocked flag from ChatRoomDao.
 * Each resulting UI change is handed to the UI thread as a SetTitleTask or SetBlockTask.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.chat.ChatHistoryActivity;
import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

import jp.quatenex.line.android.common.lib.util.StringUtils;

public final class ChatHistoryLoader extends RunnableSafely
{
    final ChatHistoryActivity activity;

    public ChatHistoryLoader(ChatHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void runSafely() throws SQLiteCheckedException
    {
        // Must run first, because the roomId check below depends on the value this call resolves.
        ChatHistoryActivity.resolveRoomIdFor(this.activity);
        if (this.activity.roomId > 0L)
        {
            ChatHistoryActivity.loadProfileImageAndName(this.activity, this.activity.shopId, this.activity.buyerId);
        }
        // The title is posted only when chatName is non-empty; SetTitleTask reads chatName again
        // from the activity when it runs.
        if (StringUtils.isNotEmpty(this.activity.chatName))
        {
            this.activity.runOnUiThread(new SetTitleTask(this));
        }
        // The blocked flag is read here and passed by value, so the UI-thread task does no
        // database work.
        final boolean isBlocked = ChatRoomDao.getInstance().getBlocked(this.activity.shopId, this.activity.buyerId);
        this.activity.runOnUiThread(new SetBlockTask(this, isBlocked));
    }
}
