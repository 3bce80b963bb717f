/*
 * Row kinds of the follow-shop list, each holding the layout inflated for it, with `FAVORITE_ITEM`
 * and `FOLLOWING_ITEM` sharing one layout. The adapter uses `ordinal()` as the view type id, so
 * declaration order sets those ids.
 */
package com.linecorp.lineec.android.adapter.follow;

import com.linecorp.lineec.android.R;

public enum FollowShopViewType {
    FAVORITE_TITLE(R.layout.follow_favorite_item_title),
    FAVORITE_ITEM(R.layout.follow_favorite_item),
    FOLLOWING_TITLE(R.layout.follow_following_item_title),
    FOLLOWING_ITEM(R.layout.follow_favorite_item),
    FAVORITE_EMPTY(R.layout.follow_empty_item),
    FOLLOW_EMPTY(R.layout.follow_follow_empty_item);

    FollowShopViewType(int layoutId) {
        this.itemLayoutId = layoutId;
    }

    private int itemLayoutId;

    public final int getItemLayoutId() {
        return this.itemLayoutId;
    }

}
