/*
 * Callbacks for a shop-info request's outcome: the loaded shop with its items, a server, network
 * or unknown error, and an onShopInfoFinally hook.
 */
package com.linecorp.lineec.android.controller.shop;

import com.linecorp.lineec.android.data.model.common.ServerError;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModel;

public interface ShopInfoController$ShopInfoChangeable {
	void onShopInfoResult(ShopWithItemsModel result);

	void onShopInfoServerError(Exception e, ServerError error);

	void onShopInfoNetworkError(Exception e);

	void onShopInfoUnknownError(Exception e);

	void onShopInfoFinally();
}
