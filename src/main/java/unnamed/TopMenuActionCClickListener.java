/*
 * Top menu click handler that makes the controller show the photo list.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class TopMenuActionCClickListener extends OnSafeViewClickListener {
	final ChatHistoryTopMenuController controller;

	public TopMenuActionCClickListener(ChatHistoryTopMenuController controller) {
		this.controller = controller;
	}

	@Override
	public final void onSafeClick(final View view) throws NullActivityException {
		// Every click goes to showPhotoList regardless of the view, and a NullActivityException
		// propagates uncaught.
		ChatHistoryTopMenuController.showPhotoList(this.controller);
	}
}
