/*
 * Caches the views of one group row in the category list: the group's icon, the background behind
 * it, its name and the expand indicator. The adapter builds one for each group row it inflates,
 * stores it in the row's tag and reads it back when that row is recycled.
 */
package com.linecorp.lineec.android.adapter.goods;

import android.view.View;
import android.widget.TextView;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class GoodsRegisterCategoryListExpandableAdapter$CategoryGroupViewHolder {
    final GoodsRegisterCategoryListExpandableAdapter adapter;
    public View groupView;
    public DImageView groupImage;
    public View groupImageBackground;
    public TextView groupName;
    /**
     * The adapter sets its selected state to match whether the group is expanded.
     */
    public View groupIndicator;

    public GoodsRegisterCategoryListExpandableAdapter$CategoryGroupViewHolder(GoodsRegisterCategoryListExpandableAdapter goodsRegisterCategoryListExpandableAdapter,
			View groupView) {
		this.adapter = goodsRegisterCategoryListExpandableAdapter;
        this.groupView = groupView;
        this.groupImage = (DImageView) groupView.findViewById(R.id.category_group_image);
        this.groupImageBackground = groupView.findViewById(R.id.category_group_image_background);
        this.groupName = (TextView) groupView.findViewById(R.id.category_group_name);
        this.groupIndicator = groupView.findViewById(R.id.category_group_image_download_arrow);
    }
}
