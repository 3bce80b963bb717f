/*
 * Streaming response typed to the order list; instantiateResult gives it a new, empty
 * OrderListModel as its result.
 */
package com.linecorp.lineec.android.data.model.order;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class OrderListModelResponse extends StreamingResponse<OrderListModel> {
    @Override
    public void instantiateResult() {
        result = new OrderListModel();
    }
}
