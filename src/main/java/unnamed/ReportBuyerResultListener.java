/*
 * Handles the API result used to report a buyer from the chat top menu. On success the returned
 * shop model opens the report screen, and when the call finishes the controller's progress is
 * dismissed.
 */
package unnamed;

import com.linecorp.lineec.android.app.activity.report.ReportActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.OnApiResultListener;

public final class ReportBuyerResultListener extends OnApiResultListener {
	final ChatHistoryTopMenuController controller;

	public ReportBuyerResultListener(ChatHistoryTopMenuController controller) {
		this.controller = controller;
	}

	@Override
	public final void onSuccess(final Object result) {
		ShopModelResponse response = (ShopModelResponse) result;
		try {
			this.controller.getActivity().startActivity(ReportActivity.createIntentFromChatBuyer(this.controller.getActivity(), response.result));
		} catch (NullActivityException e) {
			// Without an activity the exception is only printed here, not sent to the controller's
			// LOGGER as in the other top menu listeners.
			e.printStackTrace();
		}
	}

	@Override
	public final void onFinally() {
		try {
			this.controller.getActivity().dismissProgress();
		} catch (NullActivityException e) {
			// The same applies when dismissing progress: a missing activity is only printed.
			e.printStackTrace();
		}
	}
}
