/*
 * Opens the chat room for a tapped list row, after logging the click with a flag that is true in
 * seller mode. Any exception from logging or opening is caught and logged as a warning, so a
 * failed tap does nothing visible.
 */
package unnamed;

import android.view.View;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.widget.AdapterView;

import com.linecorp.lineec.android.controller.chat.ChatRoomsContentsAreaController;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
	final ChatRoomsContentsAreaController controller;

	public ChatRoomItemClickListener(ChatRoomsContentsAreaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			ClickLogger.click("notification", "chattab", "achat", ChatRoomsContentsAreaController.getMode(this.controller) == StaticInfoHolder$Mode.SELLER);
			// List position 1 opens room index 0.
			this.controller.openRoom(position - 1);
		} catch (Exception e) {
			ChatRoomsContentsAreaController.getLogger().w(e);
		}
	}
}
