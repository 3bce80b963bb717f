/*
 * Streaming response whose instantiateResult supplies a fresh, empty CommentListModel as its
 * result object.
 */
package com.linecorp.lineec.android.data.model.goods;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class CommentListModelResponse extends StreamingResponse<CommentListModel> {
    @Override
    public void instantiateResult() {
        this.result = new CommentListModel();
    }

}
