/*
 * Streaming response whose instantiateResult starts result as an empty BlockedShopListModel, with
 * hasMore false and no items.
 */
package com.linecorp.lineec.android.data.model.block;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class BlockedShopListModelResponse extends StreamingResponse<BlockedShopListModel> {

    public BlockedShopListModelResponse() {
        super();
    }

    @Override
    public void instantiateResult() {
        this.result = new BlockedShopListModel();
    }
}
