/*
 * Streaming response whose result starts as an empty StoryListModel to be filled.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class StoryListModelResponse extends StreamingResponse<StoryListModel> {

	@Override
	public void instantiateResult() {
		result = new StoryListModel();
	}
	
}
