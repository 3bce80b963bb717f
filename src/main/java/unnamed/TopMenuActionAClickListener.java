/*
 * Top menu click handler that makes the controller show its info.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class TopMenuActionAClickListener extends OnSafeViewClickListener {
	final ChatHistoryTopMenuController controller;

	public TopMenuActionAClickListener(ChatHistoryTopMenuController controller) {
		this.controller = controller;
	}

	@Override
	public final void onSafeClick(final View view) throws NullActivityException {
		// The clicked view is not read, and a NullActivityException passes out of onSafeClick
		// uncaught to its caller.
		ChatHistoryTopMenuController.showInfo(this.controller);
	}
}
