/*
 * Callbacks for a tap on a category group row and on a category child row, each given the tapped
 * view and its category model.
 */
package com.linecorp.lineec.android.adapter.category;

import android.view.View;

import com.linecorp.lineec.android.data.model.category.CategoryModel;

public interface CategoryListExpandableAdapter$OnChildItemClickListener {
    
    void onGroupItemClick(View v, CategoryModel model);
    
    void onChildItemClick(View v, CategoryModel model);
    
}
