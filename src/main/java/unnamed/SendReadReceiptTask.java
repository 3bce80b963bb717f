/*
 * Marks one chat room as read. It looks up the last chat id in received status for the shop and
 * buyer, then sends that id with the room id through the chat manager.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.controller.chat.ChatRoomsContentsAreaController;
import com.linecorp.lineec.android.database.dao.ChatHistoryDao;
import com.linecorp.lineec.android.framework.chat.ChatManager;

public final class SendReadReceiptTask extends RunnableSafely {
	final long shopId;
	final long buyerId;
	final ChatRoomsContentsAreaController controller;
	final long roomId;

	SendReadReceiptTask(ChatRoomsContentsAreaController controller, long shopId, long buyerId, long roomId) {
		this.controller = controller;
		this.shopId = shopId;
		this.buyerId = buyerId;
		this.roomId = roomId;
	}

	@Override
	protected final void runSafely() throws Exception {
		// The last id is read when the task runs, not when it is created, so it reflects the table
		// at send time.
		long lastChatId = ChatHistoryDao.getInstance().getLastChatIdInReceivedStatus(this.shopId, this.buyerId);
		ChatManager.getInstance().sendRead(this.shopId, this.buyerId, this.roomId, lastChatId);
	}
}
