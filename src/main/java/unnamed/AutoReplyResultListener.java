/*
 * Follows an auto-reply API call. Progress is shown on the activity when the call starts and
 * dismissed when it ends. On success, a snack bar reports the returned state and the top menu's
 * auto-reply icon is redrawn.
 */
package unnamed;

import android.app.Activity;

import com.github.mrengineer13.snackbar.SnackBar;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.data.model.AutoReplyModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class AutoReplyResultListener extends SimpleOnApiResultListener {
	final ChatHistoryTopMenuController controller;

	public AutoReplyResultListener(ChatHistoryTopMenuController controller, Activity activity) {
		super(activity);
		this.controller = controller;
	}

	@Override
	public final void onSuccess(final Object result) {
		// A result marked used picks the message ending in _2, and an unused one picks the plain
		// message.
		int messageId = ((AutoReplyModelResponse) result).result.used ? R.string.auto_reply_result_listener_on_success_2 : R.string.auto_reply_result_listener_on_success;

		try {
			ChatHistoryTopMenuController.setSnackBar(this.controller, new SnackBar.Builder(this.controller.getActivity()).withMessageId(messageId).show());
		} catch (Exception e) {
			this.controller.LOGGER.w(e);
		}

		// The icon refresh still runs when the snack bar throws, because that error is caught and
		// logged above.
		ChatHistoryTopMenuController.refreshAutoReplyIcon(this.controller);
	}

	/**
	 * The activity given to the constructor must be a BaseFragmentActivity, or this cast and the
	 * one in onFinally throw ClassCastException.
	 */
	@Override
	public final void onTry() {
		((BaseFragmentActivity) this.activity).showProgress();
	}

	@Override
	public final void onFinally() {
		((BaseFragmentActivity) this.activity).dismissProgress();
	}
}
