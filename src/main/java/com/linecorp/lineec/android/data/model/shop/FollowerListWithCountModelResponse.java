/*
 * Streaming response for followers; instantiateResult supplies a fresh FollowerListWithCountModel
 * with a zero count and an empty list.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class FollowerListWithCountModelResponse extends
		StreamingResponse<FollowerListWithCountModel> {

	@Override
	public void instantiateResult() {
		this.result = new FollowerListWithCountModel();
	}

}
