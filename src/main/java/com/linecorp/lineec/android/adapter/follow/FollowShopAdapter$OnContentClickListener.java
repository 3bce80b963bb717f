/*
 * Callbacks for a tapped shop row and for a tap on the following section's sort control.
 */
package com.linecorp.lineec.android.adapter.follow;

import android.view.View;

import com.linecorp.lineec.android.data.model.shop.ShopModel;

public interface FollowShopAdapter$OnContentClickListener {
    public void onClickContent(ShopModel shop);

    public void onClickSortCategory(View view, String category);
}
