/*
 * Top menu click handler that makes the controller show the shop review.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;

public final class TopMenuActionBClickListener extends OnSafeViewClickListener {
	final ChatHistoryTopMenuController controller;

	public TopMenuActionBClickListener(ChatHistoryTopMenuController controller) {
		this.controller = controller;
	}

	@Override
	public final void onSafeClick(final View view) throws NullActivityException {
		// The view argument is ignored, and any NullActivityException is left for the caller of
		// onSafeClick to handle.
		ChatHistoryTopMenuController.showShopReview(this.controller);
	}
}
