/*
 * Streaming response whose instantiateResult creates an empty GoodsListModel, with hasMore false
 * and no items, as its result.
 */
package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class GoodsListModelResponse extends StreamingResponse<GoodsListModel> {
    @Override
    public void instantiateResult() {
        this.result = new GoodsListModel();
    }

}
