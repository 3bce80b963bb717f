/*
 * Streaming response whose instantiateResult supplies an empty FollowShopListModel as its result.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class FollowShopListModelResponse extends StreamingResponse<FollowShopListModel> {

	@Override
	public void instantiateResult() {
		this.result = new FollowShopListModel();
	}

}
