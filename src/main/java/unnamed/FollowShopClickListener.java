/*
 * Serves the followed-shop list: tapping a shop opens it through SplashActivity's seller-checking
 * launch, and tapping a sort control shows a popup of the fragment's sort-order items. Both
 * actions use the fragment's host activity as their context.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.adapter.follow.FollowShopAdapter$OnContentClickListener;
import com.linecorp.lineec.android.app.activity.SplashActivity;
import com.linecorp.lineec.android.app.fragment.follow.FollowShopListFragment;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.helper.SimpleSpinnerHelper;

public final class FollowShopClickListener implements FollowShopAdapter$OnContentClickListener {
	final FollowShopListFragment fragment;
	
	public FollowShopClickListener(FollowShopListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onClickContent(ShopModel model)
    {
      SplashActivity.launchShopWithCheckSeller(this.fragment.getActivity(), model);
    }
	
	/**
	 * The popup rows use a dedicated layout wrapped in a PopupWindowAdapter, and choices go to a
	 * ShopSortMenuItemListener built from this listener and the tapped view.
	 */
	@Override
    public final void onClickSortCategory(View view, String category)
    {
      // The popup is anchored to the tapped view, which is also handed to
      // ShopSortMenuItemListener; category is not used.
      SimpleSpinnerHelper.showPopup(this.fragment.getActivity(), FollowShopListFragment.getSortOrderItems(this.fragment), view, new ShopSortMenuItemListener(this, view), new SimpleSpinnerHelper.PopupWindowAdapter(R.layout.follow_shop_click_listener_on_click_sort_category));
    }
}
