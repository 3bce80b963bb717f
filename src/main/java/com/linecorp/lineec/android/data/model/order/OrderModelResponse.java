/*
 * Supplies an empty OrderModel as the result that the streaming response fills in.
 */
package com.linecorp.lineec.android.data.model.order;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class OrderModelResponse extends StreamingResponse<OrderModel> {

	@Override
	public void instantiateResult() {
		this.result = new OrderModel();
	}

}
