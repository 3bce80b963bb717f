/*
 * Reloads the chat room adapter's data by requerying it. This is done inside runSafely, as a
 * RunnableSafely, so the work may throw.
 */
package unnamed;

import com.linecorp.lineec.android.base.concurrent.RunnableSafely;
import com.linecorp.lineec.android.controller.chat.ChatRoomsContentsAreaController;

public final class RequeryChatRoomsTask extends RunnableSafely {
	final ChatRoomsContentsAreaController controller;

	public RequeryChatRoomsTask(ChatRoomsContentsAreaController controller) {
		this.controller = controller;
	}

	@Override
	protected final void runSafely() throws Exception {
		ChatRoomsContentsAreaController.getAdapter(this.controller).requery();
	}
}
