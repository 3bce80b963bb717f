/*
 * Opens the order screen for the controller's shop and user, waiting for a result under request
 * code 4128. It then hides the top bar and logs the click with a flag that is true in seller mode.
 */
package unnamed;

import android.content.Intent;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import android.view.View;

import com.linecorp.lineec.android.app.activity.order.OrderActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopBarController;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnSafeViewClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class OrderButtonClickListener extends OnSafeViewClickListener {
	final ChatHistoryTopBarController controller;

	public OrderButtonClickListener(ChatHistoryTopBarController controller) {
		this.controller = controller;
	}

	/**
	 * With no activity, NullActivityException propagates out of onSafeClick before hide or the
	 * click log runs, because logging comes last.
	 */
	@Override
	public final void onSafeClick(final View view) throws NullActivityException {
		Intent intent = OrderActivity.createIntentForOrder(controller.getActivity(), ChatHistoryTopBarController.getShopId(controller), ChatHistoryTopBarController.getUserId(controller));
		controller.getActivity().startActivityForResult(intent, 4128);
		controller.hide();

		ClickLogger.click("chatroom", "actionbarorderbtn", "writeaorder",
				ChatHistoryTopBarController.getMode(controller) == StaticInfoHolder$Mode.SELLER);
	}
}
