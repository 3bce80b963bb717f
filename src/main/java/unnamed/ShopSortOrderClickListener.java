/*
 * Applies a new sort order on the shop main screen. It logs the choice, with shopend tags in BUYER
 * mode and itemstab tags otherwise. It then records the order on both info controllers and on the
 * fragment, installs a fresh merge strategy keyed to that order, clears the loaded goods and
 * refreshes.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper.SortOrderType;
import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController$OnSortOrderItemClickListener;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopSortOrderClickListener implements ShopMainInfoController$OnSortOrderItemClickListener {
	final ShopMainFragment fragment;
	
	public ShopSortOrderClickListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClickMenuItem(SortOrderType sortOrderType) {
		// HOT and RISING have their own tags. Every other value, null included, logs as
		// sortbynewitems, matching the created-date fallback in ShopMainSortOrderMergeStrategy.
		if(sortOrderType == SortOrderType.HOT)
			if(ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER)
				ClickLogger.click("shopend", "itemtab", "sortbybestitems", false);
			else
				ClickLogger.click("itemstab", "item", "sortbybestitems", true);
		
		else if(sortOrderType == SortOrderType.RISING)
			if(ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER)
				ClickLogger.click("shopend", "itemtab", "sortbyrisingitems", false);
			else
				ClickLogger.click("itemstab", "item", "sortbyrisingitems", true);
		
		else
			if(ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER)
				ClickLogger.click("shopend", "itemtab", "sortbynewitems", false);
			else
				ClickLogger.click("itemstab", "item", "sortbynewitems", true);
		
		ShopMainFragment.getMainInfoController(fragment).setSelectedSortOrder(sortOrderType);
		ShopMainFragment.fetchShopInfoController(fragment).setSelectedSortOrder(sortOrderType);
		// The fragment's sort order must be set before the strategy below is built, because the
		// strategy takes its order from getSortOrder.
		ShopMainFragment.setSortOrder(fragment, sortOrderType);

		// The strategy is given the same list object that the next line clears, so it starts empty
		// and compares goods by the new order's score.
		ShopMainFragment.setMergeStrategy(fragment, new ShopMainSortOrderMergeStrategy(ShopMainFragment.getShopModel(fragment).items.items, ShopMainFragment.getSortOrder(fragment)));
		ShopMainFragment.getShopModel(fragment).items.items.clear();
		ShopMainFragment.getShopModel(fragment).items.hasMore = false;
		ShopMainFragment.fetchShopInfoController(fragment).refreshShopInfo();

	}
}
