/*
 * Writes the blocked flag for the controller's shop and buyer into the writable chat database. It
 * then posts a BlockSnackBarTask to the UI thread to show the outcome and apply the flag to the
 * controller.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.database.ChatDatabaseHelper;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.definition.exception.SQLiteCheckedException;

public final class UpdateBlockedTask extends RunnableSafely {
	final ChatHistoryTopMenuController controller;
	final boolean blocked;

	public UpdateBlockedTask(ChatHistoryTopMenuController controller, boolean blocked) {
		this.controller = controller;
		this.blocked = blocked;
	}

	@Override
	protected final void runSafely() throws Exception {
		try {
			ChatRoomDao.getInstance().updateBlocked(ChatDatabaseHelper.getInstance().getWritableDatabase(), ChatHistoryTopMenuController.getShopId(this.controller), ChatHistoryTopMenuController.getBuyerId(this.controller), this.blocked);
		} catch (SQLiteCheckedException e) {
			throw e;
		} finally {
			// Posting sits in finally, so it happens even when the write throws, and the exception
			// still propagates afterwards.
			this.controller.getActivity().runOnUiThread(new BlockSnackBarTask(this));
		}
	}
}
