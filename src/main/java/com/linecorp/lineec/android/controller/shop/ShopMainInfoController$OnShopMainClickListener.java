/*
 * Callback for a follow click, receiving the clicked view and the shop it concerns.
 */
package com.linecorp.lineec.android.controller.shop;

import android.view.View;

import com.linecorp.lineec.android.data.model.shop.ShopModel;

public interface ShopMainInfoController$OnShopMainClickListener {
	public void onClickFollow(View view, ShopModel model);
}
