/*
 * Opens a shop tapped in the category-filtered shop list, using the same SplashActivity
 * seller-checking launch as the followed-shop list, with the fragment's host activity as context.
 */
package unnamed;

import com.linecorp.lineec.android.adapter.category.ShopListAdapter$OnShopClickListener;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredShopListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;

public final class ShopClickListener implements ShopListAdapter$OnShopClickListener {
	final CategoryFilteredShopListFragment fragment;
	public ShopClickListener(CategoryFilteredShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClickShop(ShopModel model) {
	      SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), model);
	}
}
