package com.linecorp.lineec.android.adapter.goods;

import android.view.View;

import com.linecorp.lineec.android.data.model.category.CategoryModel;

/**
 * Callback for taps in the category list. It has separate methods for group rows and child rows,
 * and each gets the tapped view and category.
 */
public interface GoodsRegisterCategoryListExpandableAdapter$OnChildItemClickListener {
	public void onGroupItemClick(View v, CategoryModel categoryModel);

	public void onChildItemClick(View v, CategoryModel categoryModel);
}
