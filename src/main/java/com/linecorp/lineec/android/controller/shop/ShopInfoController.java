/*
 * Holds the request state for one shop's item page (the shop id, the selected category and the
 * sort order) and loads the shop with its items through DataProvider.query. refreshShopInfo builds
 * the query from that state and hands a ShopInfoApiListener this controller and the activity.
 * Listeners registered with addShopInfoListener are kept in an ordered list without duplicates.
 * The static accessors let code holding a controller read the listener list and read or replace
 * the cached shopInfo, which no instance method of this class sets.
 */
package com.linecorp.lineec.android.controller.shop;

import com.linecorp.lineec.android.ApplicationKeeper;
import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;
import com.linecorp.lineec.android.base.app.BaseFragmentActivity;
import com.linecorp.lineec.android.data.DataProvider;
import com.linecorp.lineec.android.data.access.http.api.ApiAccess;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Builder;
import com.linecorp.lineec.android.data.access.http.api.ApiParam$Raw;
import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;
import com.linecorp.lineec.android.data.model.common.DirectionType;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;

import java.util.ArrayList;

import unnamed.ShopInfoApiListener;

public class ShopInfoController {

	private BaseFragmentActivity activity;

	private long shopId;

	/**
	 * One ApiAccess per controller; its isRunning flag is what refreshShopInfo checks to drop
	 * overlapping requests.
	 */
	private ApiAccess apiAccess = new ApiAccess();

	private ArrayList<ShopInfoController$ShopInfoChangeable> listeners = new ArrayList<ShopInfoController$ShopInfoChangeable>();

	private CategoryWithCountModel selectedCategoryItem;

	private CategoryFilteredHelper.SortOrderType sortOrderType;

	private ShopWithItemsModel shopInfo;

	public static ShopWithItemsModel setShopInfo(ShopInfoController controller, ShopWithItemsModel shopInfo) {
		controller.shopInfo = shopInfo;
		return shopInfo;
	}

	public static ArrayList<ShopInfoController$ShopInfoChangeable> getListeners(ShopInfoController controller) {
		return controller.listeners;
	}

	public static ShopWithItemsModel getShopInfo(ShopInfoController controller) {
		return controller.shopInfo;
	}

	/**
	 * Starts with no category selected and sort order NEW, so a first refresh sends category "0"
	 * with the NEW code.
	 */
	public ShopInfoController(BaseFragmentActivity activity, long shopId) {
		this.activity = activity;
		this.shopId = shopId;
		selectedCategoryItem = null;
		sortOrderType = CategoryFilteredHelper.SortOrderType.NEW;
	}

	public void addShopInfoListener(ShopInfoController$ShopInfoChangeable listener) {
		// Removing first keeps at most one copy of each listener and moves a re-added listener to
		// the end of the list.
		listeners.remove(listener);
		listeners.add(listener);
	}

	public void removeShopInfoListener(ShopInfoController$ShopInfoChangeable listener) {
		listeners.remove(listener);
	}

	public void setSelectedCategoryItem(CategoryWithCountModel item) {
		this.selectedCategoryItem = item;
	}

	public CategoryWithCountModel getSelectedCategoryItem() {
		return selectedCategoryItem;
	}

	public void setSelectedSortOrder(CategoryFilteredHelper.SortOrderType sort) {
		sortOrderType = sort;
	}

	public CategoryFilteredHelper.SortOrderType getSortOrderType() {
		return sortOrderType;
	}

	public void refreshShopInfo() {
		// A call made while a request is still running is dropped, not queued, so a later category
		// or sort change is not fetched until refreshShopInfo is called again.
		if (!apiAccess.isRunning()) {
			boolean isTablet = ApplicationKeeper.getApplication().getResources().getInteger(R.integer.screen_type) == 3;
			// Page size is 21 when the screen_type integer resource equals 3, otherwise 20.
			int listSize = (isTablet ? 21 : 20);

			// With no category selected and NEW sort, the category slot is "0" and the sort slot
			// is the NEW code upper-cased; the two leading zeros are sent as given.
			Object[] queryParams = {
					0,
					0,
					listSize,
					String.valueOf(selectedCategoryItem == null ? 0L : selectedCategoryItem.id),
					sortOrderType.code.toUpperCase(),
					DirectionType.NEXT.getCode()
			};

			DataProvider.query(apiAccess,
					new ApiParam$Builder(ApiParam$Raw.SHOP_INFO_WITH_ITEMS)
							.setActivity(activity)
							.setPath(String.valueOf(shopId))
							.setQuery(queryParams)
							.create(),
					new ShopInfoApiListener(ShopInfoController.this, activity, activity));
		}
	}
}
