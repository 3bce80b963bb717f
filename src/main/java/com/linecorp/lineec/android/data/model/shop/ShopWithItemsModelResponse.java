/*
 * Streaming response whose result starts as an empty ShopWithItemsModel to be filled.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ShopWithItemsModelResponse extends StreamingResponse<ShopWithItemsModel> {

	@Override
	public void instantiateResult() {
		result = new ShopWithItemsModel();
	}
	
}
