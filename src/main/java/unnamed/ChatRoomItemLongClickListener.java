/*
 * Shows a two-item dialog when a chat room row is long-pressed. The chosen item goes to
 * ChatRoomItemDialogListener with the row's room index. The labels are read once at construction,
 * so creating this listener needs an activity and throws NullActivityException without one.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.controller.chat.ChatRoomsContentsAreaController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;

public final class ChatRoomItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatRoomsContentsAreaController controller;
	/**
	 * Item 0 opens the room and item 1 hides it, matching the which values that
	 * ChatRoomItemDialogListener tests.
	 */
	String[] items;

	public ChatRoomItemLongClickListener(ChatRoomsContentsAreaController controller) throws NullActivityException {
		this.controller = controller;
		items = new String[]{
				controller.getActivity().getResources().getString(R.string.chat_room_item_long_click_listener),
				controller.getActivity().getResources().getString(R.string.chat_room_item_long_click_listener_2)
		};
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// As for a click, the list position is one ahead of the room index (the header row).
			(new AlertDialog.Builder(this.controller.getActivity())).setItems(this.items, new ChatRoomItemDialogListener(this.controller, position - 1)).show();
		} catch (NullActivityException e) {
			ChatRoomsContentsAreaController.getLogger().w(e);
		}

		// Returning true marks the long press as consumed.
		return true;
	}
}
