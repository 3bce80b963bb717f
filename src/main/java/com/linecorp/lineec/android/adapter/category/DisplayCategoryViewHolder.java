/*
 * Caches a display-category child row: the banner image, its background and the spacer views
 * before and after it. The adapter sizes the banner and background together. It shows the first
 * spacer where a run of banners begins and the last spacer only on the group's final child.
 */
package com.linecorp.lineec.android.adapter.category;

import android.view.View;

import com.linecorp.lineec.android.R;

import jp.quatenex.toybox.drawablefactory.DImageView;

public class DisplayCategoryViewHolder {

    public View baseView;
    public View bannerBackground;
    public DImageView banner;
    public View extraFirstItemView;
    public View extraLastItemView;
    
    public DisplayCategoryViewHolder(View v) {
        baseView = v;
        bannerBackground = baseView.findViewById(R.id.category_banner_background_view);
        banner = (DImageView) baseView.findViewById(R.id.category_banner_view);
        extraFirstItemView = baseView.findViewById(R.id.category_banner_extra_first_item_view);
        extraLastItemView = baseView.findViewById(R.id.category_banner_extra_last_item_view);
    }
    
}
