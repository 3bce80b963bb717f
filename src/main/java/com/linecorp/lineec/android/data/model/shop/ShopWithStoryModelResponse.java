/*
 * Streaming response whose result starts as an empty ShopWithStoryModel to be filled.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ShopWithStoryModelResponse extends StreamingResponse<ShopWithStoryModel> {

	@Override
	public void instantiateResult() {
		result = new ShopWithStoryModel();
	}
	
}
