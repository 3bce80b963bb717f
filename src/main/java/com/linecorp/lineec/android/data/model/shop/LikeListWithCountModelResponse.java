/*
 * Streaming response for likes with a count; instantiateResult supplies a fresh
 * LikeListWithCountModel as its result.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class LikeListWithCountModelResponse extends
		StreamingResponse<LikeListWithCountModel> {

	@Override
	public void instantiateResult() {
		this.result = new LikeListWithCountModel();
	}

}
