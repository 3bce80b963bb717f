/*
 * Computes and caches pixel heights for a shop screen's scrolling header, built from a toolbar, a
 * cover image, a shop info block and a tab strip. Each base height is read once into a public
 * static field and reused. The composite getters add or subtract those cached values to give the
 * header sizes and the scroll offsets for showing or hiding it. The last method builds a blank
 * list header view that reserves that space at the top of a list.
 */
package com.linecorp.lineec.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;

import com.linecorp.lineec.android.R;
import com.linecorp.lineec.android.base.util.DisplayUtils;

public class LecScrollableUtils {

    /**
     * A value of 0 means "not yet computed". If a resource really resolves to 0, the getter reads
     * it again on every call.
     */
    public static int toolbarHeight;
    public static int tabHeight;
    public static int shopInfoHeight;
    public static int shopCoverImageHeight;

    public static int getToolbarHeight(Context context) {
        if (toolbarHeight == 0) {
            toolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        }
        return toolbarHeight;
    }
    
    public static int getTabHeight(Context context) {
        if (tabHeight == 0) {
            tabHeight = context.getResources().getDimensionPixelSize(R.dimen.shop_info_tab_height);
        }
        return tabHeight;
    }
    
    public static int getShopInfoHeight(Context context) {
        if (shopInfoHeight == 0) {
            shopInfoHeight = context.getResources().getDimensionPixelSize(R.dimen.shop_info_layout_height);
        }
        return shopInfoHeight;
    }
    
    /**
     * Integer division happens before the multiply. For example, a display width of 1080 gives
     * 1080 / 7 = 154.28, cast to 154, times 4 = 616.
     */
    public static int getShopCoverImageHeight() {
        if (shopCoverImageHeight == 0) {
            shopCoverImageHeight = (int) (DisplayUtils.getDisplayWidth() / 7f) * 4;
        }
        return shopCoverImageHeight;
    }
    
    public static int getShopCoverLayoutHeight(Context context) {
        return getShopCoverImageHeight() + getShopInfoHeight(context);
    }
    
    public static int getShopHeaderHeight(Context context) {
        return getShopCoverLayoutHeight(context) + getTabHeight(context);
    }
    
    /**
     * This is the scroll distance at which the cover and info block slide under the toolbar. The
     * tab strip stays visible.
     */
    public static int getShopShowAnimY(Context context) {
        return getShopCoverLayoutHeight(context) - getToolbarHeight(context);
    }

    /**
     * Unlike getShopShowAnimY, this includes the tab height, so it is the distance needed to hide
     * the whole header under the toolbar.
     */
    public static int getShopHideAnimY(Context context) {
        return getShopHeaderHeight(context) - getToolbarHeight(context);
    }

    /**
     * In detail mode the spacer is as tall as the whole header. Otherwise it only reserves the tab
     * strip's height. AbsListView.LayoutParams are used so the view can be added as a list header.
     */
    public static View getShopEmptyHeaderView(Context context, boolean isDetailDescMode) {
        LayoutParams emptyLayoutParams;
        View emptyHeaderView = new View(context);
        if (isDetailDescMode) {
            emptyLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                    LecScrollableUtils.getShopHeaderHeight(context));
        } else {
            emptyLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                    LecScrollableUtils.getTabHeight(context));
        }
        emptyHeaderView.setLayoutParams(emptyLayoutParams);
        return emptyHeaderView;
    }
}
