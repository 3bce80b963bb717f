/*
 * Shows the chat room list's empty view when the dataset count is zero, and hides it for any other
 * count.
 */
package unnamed;

import com.linecorp.lineec.android.controller.chat.ChatRoomsContentsAreaController;
import com.linecorp.lineec.android.definition.listener.OnDatasetChangedListener;

public final class EmptyViewDatasetListener implements OnDatasetChangedListener {
	final ChatRoomsContentsAreaController controller;

	private EmptyViewDatasetListener(ChatRoomsContentsAreaController controller) {
		this.controller = controller;
	}

	/**
	 * The marker byte is never read; this constructor only forwards to the private one.
	 */
	public EmptyViewDatasetListener(ChatRoomsContentsAreaController controller, byte marker) {
		this(controller);
	}

	@Override
	public final void onDatasetChanged(final int count) {
		if (count == 0) {
			this.controller.showEmptyView();
		} else {
			this.controller.hideEmptyView();
		}
	}
}
