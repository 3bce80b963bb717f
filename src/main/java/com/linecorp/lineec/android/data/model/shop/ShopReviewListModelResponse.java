/*
 * Streaming response whose result starts as an empty ShopReviewListModel for the parser to fill.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ShopReviewListModelResponse extends StreamingResponse<ShopReviewListModel> {

	@Override
	public void instantiateResult() {
		result = new ShopReviewListModel();
	}

}
