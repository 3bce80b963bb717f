/*
 * Streaming response typed to NewsListModel; instantiateResult seeds result with an empty list
 * model.
 */
package com.linecorp.lineec.android.data.model.news;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class NewsListModelResponse extends
		StreamingResponse<NewsListModel> {

	@Override
	public void instantiateResult() {
		this.result = new NewsListModel();
	}

}
