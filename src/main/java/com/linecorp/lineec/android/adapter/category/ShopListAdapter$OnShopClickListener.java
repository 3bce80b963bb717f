/*
 * Receives the shop model of the row whose item was clicked in the shop list adapter.
 */
package com.linecorp.lineec.android.adapter.category;

import com.linecorp.lineec.android.data.model.shop.ShopModel;

public interface ShopListAdapter$OnShopClickListener {
	public void onClickShop(ShopModel shop);
}
