/*
 * Lists the sort orders for the followed-shops list. Each one pairs the path segment sent in the
 * request with the string resource shown to the user.
 */
package com.linecorp.lineec.android.app.fragment.follow;

import com.linecorp.lineec.android.R;

public enum FollowShopListFragment$ShopSortOrderType {
    NAME("name", R.string.text_order_name), UPDATE("updated", R.string.text_order_latest_update), FOLLOWED("followed", R.string.text_order_latest_join);

    public String pathName;
    public int textId;

    FollowShopListFragment$ShopSortOrderType(String pathName, int textId) {
        this.pathName = pathName;
        this.textId = textId;
    }

    /**
     * Finds the order whose path name matches. For example, "updated" gives UPDATE, while an
     * unknown name such as "price", or null, falls back to NAME.
     */
    public static FollowShopListFragment$ShopSortOrderType fromValue(String pathName) {
        final FollowShopListFragment$ShopSortOrderType[] types = FollowShopListFragment$ShopSortOrderType.values();
        FollowShopListFragment$ShopSortOrderType result = FollowShopListFragment$ShopSortOrderType.NAME;

        for (FollowShopListFragment$ShopSortOrderType type : types) {
            if (type.pathName.equals(pathName)) {
                result = type;
                break;
            }
        }

        return result;
    }
}
