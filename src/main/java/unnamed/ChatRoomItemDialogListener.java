/*
 * Acts on the choice made in a chat room's long-press dialog. Choice 0 opens the room at the
 * stored index. Any other choice hides it: the row's shop, buyer and room ids are read from the
 * adapter's cursor, and the room is marked blind in the database. The list is then refreshed and
 * refetched, and a read receipt for that room is queued on the disk executor.
 */
package unnamed;

import android.content.DialogInterface;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.database.Cursor;

import com.linecorp.lineec.android.base.concurrent.ExecutorPool;
import com.linecorp.lineec.android.controller.chat.ChatRoomsContentsAreaController;
import com.linecorp.lineec.android.database.dao.ChatRoomDao;
import com.linecorp.lineec.android.database.schema.chat.ChatRoomSchema;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ChatRoomItemDialogListener implements DialogInterface.OnClickListener {
	final ChatRoomsContentsAreaController controller;
	/**
	 * This is a room index, already one less than the list position, and is used both for openRoom
	 * and for the adapter lookup.
	 */
	private int position;

	public ChatRoomItemDialogListener(ChatRoomsContentsAreaController controller, int position) {
		this.controller = controller;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		try {
			// b is always true: it is the blind value written and the click flag when the mode is
			// seller.
			boolean b = true;

			if (which == 0) {
				ClickLogger.click("notification", "chattab", "achat", ChatRoomsContentsAreaController.getMode(this.controller) != StaticInfoHolder$Mode.SELLER ? false : b);
				this.controller.openRoom(this.position);
			} else {
				ClickLogger.click("notification", "chattab", "hide", ChatRoomsContentsAreaController.getMode(this.controller) != StaticInfoHolder$Mode.SELLER ? false : b);
				Cursor cursor = (Cursor) ChatRoomsContentsAreaController.getAdapter(this.controller).getItem(this.position);
				long shopId = ChatRoomSchema.SHOP_ID.getLong(cursor);
				long buyerId = ChatRoomSchema.BUYER_ID.getLong(cursor);
				long roomId = ChatRoomSchema.ROOM_ID.getLong(cursor);

				try {
					ChatRoomDao.getInstance().updateBlind(shopId, buyerId, b);
					this.controller.refresh();
					this.controller.fetch();
					// The read receipt's chat history lookup and send are queued on the disk
					// executor rather than done inside the click handler.
					ExecutorPool.DISK.execute(new SendReadReceiptTask(controller, shopId, buyerId, roomId));

				} catch (Exception e) {
					// A failure while hiding is logged here and does not reach the outer catch.
					ChatRoomsContentsAreaController.getLogger().w(e);
				}
			}

		} catch (Exception e) {
			ChatRoomsContentsAreaController.getLogger().w(e);
		}
	}
}
