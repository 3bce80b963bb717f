/*
 * Streaming response whose instantiateResult sets result to a fresh BlockedUserModel.
 */
package com.linecorp.lineec.android.data.model.block;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class BlockedUserModelResponse extends StreamingResponse<BlockedUserModel> {

    @Override
    public void instantiateResult() {
        this.result = new BlockedUserModel();
    }
}
