/*
 * Streaming response whose instantiateResult sets result to a fresh BlockedShopModel.
 */
package com.linecorp.lineec.android.data.model.block;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class BlockedShopModelResponse extends StreamingResponse<BlockedShopModel> {

    @Override
    public void instantiateResult() {
        this.result = new BlockedShopModel();
    }
}
