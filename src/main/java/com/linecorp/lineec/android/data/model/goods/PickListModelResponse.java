/*
 * Response wrapper whose instantiateResult sets result to an empty PickListModel with hasMore
 * false.
 */
package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.StreamingResponse;

/**
 * Pick 리스트 server 응답 클래스
 */
public class PickListModelResponse extends StreamingResponse<PickListModel>{

	@Override
	public void instantiateResult() {
		result = new PickListModel();
	}
}
