/*
 * Streaming response whose result starts as an empty ShopReviewModel to be filled.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ShopReviewModelResponse extends StreamingResponse<ShopReviewModel> {

	@Override
	public void instantiateResult() {
		result = new ShopReviewModel();
	}

}
