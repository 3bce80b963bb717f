/*
 * Streaming response whose instantiateResult creates an empty CommentListWithCountModel, with a
 * zero count and an empty comment list, as its result.
 */
package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class CommentListWithCountModelResponse extends StreamingResponse<CommentListWithCountModel> {
    @Override
    public void instantiateResult() {
        this.result = new CommentListWithCountModel();
    }

}
