/*
 * Handles the follow or unfollow API reply. On a successful reply it toggles the shop model's
 * followed flag, pushes the model into the header controller and refreshes shop info. The follow
 * button is disabled in onTry and re-enabled in onFinally, so it cannot be pressed again while the
 * request is in flight.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.base.app.LoadingVisualizer;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.definition.listener.SimpleOnApiResultListener;

public final class ShopFollowResultListener extends SimpleOnApiResultListener {
	final ShopMainFragment fragment;
	final View followButton;
	
	public ShopFollowResultListener(ShopMainFragment fragment, Activity activity, LoadingVisualizer loadingVisualizer, View followButton) {
		super(activity, loadingVisualizer);
		this.fragment = fragment;
		this.followButton = followButton;
	}
	@Override
	public final void onSuccess(Object result) {
		final BooleanModelResponse response = (BooleanModelResponse) result;
		if (response != null && response.result.success) {
			// The flag is toggled rather than set to a value, so this relies on the request having
			// asked for the opposite of the current state. A second success would flip it back.
			ShopMainFragment.getShopModel(this.fragment).followed = !ShopMainFragment.getShopModel(this.fragment).followed;
			ShopMainInfoController ctrl = ShopMainFragment.getMainInfoController(this.fragment);
			ctrl.update(ShopMainFragment.getShopModel(this.fragment));
			ShopMainFragment.fetchShopInfoController(this.fragment).refreshShopInfo();
		}
	}
	
	@Override
	public final void onTry() {
		super.onTry();
		followButton.setEnabled(false);
	}

	@Override
	public final void onFinally() {
		super.onFinally();
		followButton.setEnabled(true);
	}
}
