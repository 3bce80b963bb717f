/*
 * Top menu click handler that asks the controller to toggle auto-reply.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class TopMenuActionGClickListener extends OnSafeViewClickListener {
	final ChatHistoryTopMenuController controller;

	public TopMenuActionGClickListener(ChatHistoryTopMenuController controller) {
		this.controller = controller;
	}

	@Override
	public final void onSafeClick(final View view) throws NullActivityException {
		// The view is not used, and a NullActivityException propagates out of onSafeClick
		// uncaught.
		ChatHistoryTopMenuController.toggleAutoReply(this.controller);
	}
}
