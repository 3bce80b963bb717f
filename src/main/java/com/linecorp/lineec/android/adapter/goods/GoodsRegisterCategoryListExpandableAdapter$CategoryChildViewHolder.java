/*
 * Caches the views of one child row in the category list so a recycled row can be rebound without
 * repeated findViewById lookups. The adapter stores an instance as the row's tag.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

public class GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder {
    public View childView;
    public TextView childName;
    public ImageView selectRadioButton;
    /**
     * The adapter shows this only above the first child of each group.
     */
    public View topMarginView;

    public GoodsRegisterCategoryListExpandableAdapter$CategoryChildViewHolder(View childView) {
        this.childView = childView;
        this.childName = (TextView) childView.findViewById(R.id.category_child_name);
        this.selectRadioButton = (ImageView) childView.findViewById(R.id.category_child_selected_icon);
        this.topMarginView = childView.findViewById(R.id.category_child_top_margin);
    }
}
