/*
 * Caches the sub-views of a category group row: the click target, the icon and its background, the
 * name, the expand indicator with its container, and the arrow. The expandable adapter shows
 * either the indicator container or the arrow, depending on whether the group is a root category.
 * The constructor finds each view once, so rebinding only changes content and visibility.
 */
package com.linecorp.lineec.android.adapter.category;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class CategoryGroupViewHolder {

    public View      groupView;
    public View      groupItemClickView;
    public DImageView groupImage;
    /**
     * Passed to the image listener together with the icon and a placeholder colour.
     */
    public View groupImageBackground;
    public TextView  groupName;
    public View groupIndicator;
    /**
     * Hiding this container hides the indicator as well. The adapter does this for root
     * categories.
     */
    public View groupIndicatorLayout;
    public View groupArrowView;

    public CategoryGroupViewHolder(View v) {
        groupView = v;
        groupItemClickView = groupView.findViewById(R.id.category_group_item_click);
        groupImage = (DImageView) groupView.findViewById(R.id.category_group_image);
        groupImageBackground = groupView.findViewById(R.id.category_group_image_background);
        groupName = (TextView) groupView.findViewById(R.id.category_group_name);
        groupIndicator = groupView.findViewById(R.id.category_group_indicator);
        groupIndicatorLayout = groupView.findViewById(R.id.category_group_indicator_layout);
        groupArrowView = groupView.findViewById(R.id.category_group_arrow_view);
    }

}
