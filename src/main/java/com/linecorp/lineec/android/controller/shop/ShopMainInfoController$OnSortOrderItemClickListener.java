/*
 * Callback that receives the sort order chosen when a sort menu item is clicked.
 */
package com.linecorp.lineec.android.controller.shop;

import com.linecorp.lineec.android.app.fragment.category.CategoryFilteredHelper;

public interface ShopMainInfoController$OnSortOrderItemClickListener {
	public void onClickMenuItem(CategoryFilteredHelper.SortOrderType sort);
}
