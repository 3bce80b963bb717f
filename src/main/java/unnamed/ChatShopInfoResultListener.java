/*
 * Drives a shop-info API call from the chat top menu. Progress is shown on the controller's
 * activity when the call starts. On success the returned shop model opens the shop info screen.
 * The progress is dismissed when the call ends. Each step that needs the activity logs a warning
 * instead of failing when none is available.
 */
package unnamed;

import android.app.Activity;

import com.linecorp.lineec.android.app.activity.shop.ShopInfoFragmentActivity;
import com.linecorp.lineec.android.controller.chat.ChatHistoryTopMenuController;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.definition.exception.NullActivityException;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ChatShopInfoResultListener extends SimpleOnApiResultListener<Object> {
	final ChatHistoryTopMenuController controller;

	public ChatShopInfoResultListener(ChatHistoryTopMenuController controller, Activity activity) {
		super(activity);
		this.controller = controller;
	}

	@Override
	public final void onTry() {
		// The base onTry runs first, and the controller's progress is added on top of it.
		super.onTry();

		try {
			this.controller.getActivity().showProgress();
		} catch (NullActivityException e) {
			this.controller.LOGGER.w(e);
		}
	}

	@Override
	public final void onSuccess(final Object result) {
		ShopModelResponse response = (ShopModelResponse) result;
		ShopModel shopModel = response.result;

		try {
			this.controller.getActivity().startActivity(ShopInfoFragmentActivity.createIntent(this.controller.getActivity(), shopModel));
		} catch (NullActivityException e) {
			this.controller.LOGGER.w(e);
		}
	}

	@Override
	public final void onFinally() {
		// The base onFinally also runs first here, keeping the same order as onTry.
		super.onFinally();

		try {
			this.controller.getActivity().dismissProgress();
		} catch (NullActivityException e) {
			this.controller.LOGGER.w(e);
		}
	}
}
