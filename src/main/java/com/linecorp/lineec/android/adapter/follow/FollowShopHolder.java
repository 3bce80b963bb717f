/*
 * Base class for follow-shop row holders. It keeps the row view and the tap callback and maps each
 * `FollowShopViewType` to the subclass that binds it. The adapter builds one holder per inflated
 * view and calls `draw` on every bind.
 */
package com.linecorp.lineec.android.adapter.follow;

import android.view.View;

import com.linecorp.lineec.android.base.imagefactory.LecImageDrawableFactory;
import com.linecorp.lineec.android.base.imagefactory.LecThumbImageDrawableFactory;

public abstract class FollowShopHolder {

    public FollowShopHolder$OnHolderItemClickListener onHolderItemClickListener;

    public View baseView;

    public FollowShopHolder(View baseView, FollowShopHolder$OnHolderItemClickListener listener) {
        this.baseView = baseView;
        this.onHolderItemClickListener = listener;
    }

    /**
     * There are three holder classes for the six types. The two title-less placeholders and the
     * favorites title share the do-nothing holder. `FAVORITE_ITEM` and `FOLLOWING_ITEM` share a
     * layout but get separate holders. A type with no case here would return null.
     */
    public static FollowShopHolder newInstance(FollowShopViewType viewType, View baseView,
            FollowShopHolder$OnHolderItemClickListener listener) {
        FollowShopHolder holder = null;
        switch (viewType) {
            case FAVORITE_TITLE:
                holder = new FollowShopDoNothingHolder(baseView, listener);
                break;
            case FAVORITE_ITEM:
                holder = new FollowShopFavoriteHolder(baseView, listener);
                break;
            case FOLLOWING_TITLE:
                holder = new FollowShopFollowingTitleHolder(baseView, listener);
                break;
            case FOLLOWING_ITEM:
                holder = new FollowShopFollowingHolder(baseView, listener);
                break;
            case FAVORITE_EMPTY:
                holder = new FollowShopDoNothingHolder(baseView, listener);
                break;
            case FOLLOW_EMPTY:
                holder = new FollowShopDoNothingHolder(baseView, listener);
                break;

            default:
                break;
        }
        return holder;
    }

    /**
     * Called on every bind. `model` is a `ShopModel` for item rows and the section's
     * `ShopListModel` for title and empty rows.
     */
    public abstract void draw(Object model, LecImageDrawableFactory imageFactory, LecThumbImageDrawableFactory thumbImageFactory);
}
