/*
 * Streaming response whose instantiateResult creates an empty GoodsEndModel, with empty lists and
 * a zero comment count, as its result.
 */
package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class GoodsEndModelResponse extends StreamingResponse<GoodsEndModel> {
    @Override
    public void instantiateResult() {
        this.result = new GoodsEndModel();
    }

}
