/*
 * Callback that receives a CategoryWithCountModel when a category menu item is clicked.
 */
package com.linecorp.lineec.android.controller.shop;

import com.linecorp.lineec.android.data.model.category.CategoryWithCountModel;

public interface ShopMainInfoController$OnCategoryItemClickListener {
	public void onClickMenuItem(CategoryWithCountModel item);
}
