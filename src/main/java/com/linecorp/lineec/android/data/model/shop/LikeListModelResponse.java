/*
 * Streaming response for likes; instantiateResult supplies an empty UserExtListModel, with no
 * count, as its result.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class LikeListModelResponse extends
		StreamingResponse<UserExtListModel> {

	@Override
	public void instantiateResult() {
		this.result = new UserExtListModel();
	}

}
