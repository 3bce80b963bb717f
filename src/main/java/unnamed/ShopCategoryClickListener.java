/*
 * Reacts to a category pick on the shop main screen. It logs the click with buyer or non-buyer
 * tags, marks the category as selected on both info controllers, empties the loaded goods and
 * reloads shop info.
 */
package unnamed;

import com.linecorp.lineec.android.app.fragment.shop.ShopMainFragment;
import com.linecorp.lineec.android.controller.shop.ShopMainInfoController$OnCategoryItemClickListener;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.framework.account.StaticInfoHolder$Mode;
import com.linecorp.lineec.android.util.clicklog.ClickLogger;

public final class ShopCategoryClickListener implements ShopMainInfoController$OnCategoryItemClickListener {
	final ShopMainFragment fragment;
	
	public ShopCategoryClickListener(ShopMainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClickMenuItem(CategoryWithCountModel categoryItem) {
		// Any mode other than BUYER, SELLER included, takes the second logging branch.
		if(ShopMainFragment.getMode(fragment) == StaticInfoHolder$Mode.BUYER) 
			ClickLogger.click("shopend", "itemtab", "selectcategory", false);
		else
			ClickLogger.click("itemstab", "item", "selectcategory", true);
		
		ShopMainFragment.getMainInfoController(fragment).setSelectedCategoryItem(categoryItem);
		ShopMainFragment.fetchShopInfoController(fragment).setSelectedCategoryItem(categoryItem);
		// The item list and hasMore are reset before the refresh, so the list is rebuilt from
		// empty for the new category instead of being mixed with the old one.
		ShopMainFragment.getShopModel(fragment).items.items.clear();
		ShopMainFragment.getShopModel(fragment).items.hasMore = false;
		ShopMainFragment.fetchShopInfoController(fragment).refreshShopInfo();
	}
}
