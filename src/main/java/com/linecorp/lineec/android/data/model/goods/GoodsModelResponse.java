/*
 * Response wrapper whose instantiateResult sets result to a default-filled GoodsModel.
 */
package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.StreamingResponse;

/**
 * 상품 정보 server 응답 클래스
 */
public class GoodsModelResponse extends StreamingResponse<GoodsModel>{

	@Override
	public void instantiateResult() {
		result = new GoodsModel();
	}

}
