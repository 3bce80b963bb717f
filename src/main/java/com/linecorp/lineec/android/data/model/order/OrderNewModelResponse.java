/*
 * Supplies an empty OrderNewModel as the result that the streaming response fills in.
 */
package com.linecorp.lineec.android.data.model.order;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class OrderNewModelResponse extends StreamingResponse<OrderNewModel> {

	@Override
	public void instantiateResult() {
		this.result = new OrderNewModel();
	}

}
