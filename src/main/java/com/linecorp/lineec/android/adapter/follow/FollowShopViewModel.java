/*
 * Pairs one row's data with the view type that chooses its layout and holder.
 */
package com.linecorp.lineec.android.adapter.follow;

public class FollowShopViewModel {

    public Object model;

    public FollowShopViewType viewType;

    public FollowShopViewModel(Object model, FollowShopViewType type) {
        this.model = model;
        this.viewType = type;
    }

}
