/*
 * Routes the follow button on the shop header by mode. In SELLER mode the same button logs an edit
 * and opens shop editing. Otherwise it logs a follow or unfollow and sends the follow request.
 */
package unnamed;

import android.view.View;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController$OnShopMainClickListener;
import com.linecorp.lineec.android.data.model.shop.ShopModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopFollowClickListener implements ShopMainInfoController$OnShopMainClickListener {
	final ShopMainFragment fragment;
	
	public ShopFollowClickListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClickFollow(View followButton, ShopModel shop) {
		if (ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.SELLER) {
			ClickLogger.click("itemstab", "common", "edit", true);
			ShopMainFragment.startShopMake(fragment, shop);
		} else {
			// The log tag comes from the current state, so an already-followed shop logs unfollow.
			if(shop.followed)
				ClickLogger.click("shopend", "itemtab", "unfollow" ,false);
			else
				ClickLogger.click("shopend", "itemtab", "follow" ,false);
			
			// The current followed flag is passed, not the target one. ShopFollowResultListener
			// flips the model flag only after the server reports success.
			ShopMainFragment.followShop(fragment, followButton, shop.followed, shop.id);
		}
	}
}
