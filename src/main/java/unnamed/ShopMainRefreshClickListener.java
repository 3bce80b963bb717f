/*
 * Click handler that reloads the shop main screen by asking its shop-info controller to refresh.
 * The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;

public final class ShopMainRefreshClickListener implements View.OnClickListener {
	final ShopMainFragment fragment;
	
	public ShopMainRefreshClickListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		ShopMainFragment.fetchShopInfoController(this.fragment).refreshShopInfo();
	}
}
