/*
 * Streaming response typed to the tracking model; instantiateResult supplies a new,
 * default-initialized tracking model as its result.
 */
package com.linecorp.lineec.android.data.model.order;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ChatOrderTrackingModelResponse extends StreamingResponse<ChatOrderTrackingModel> {
    @Override
    public void instantiateResult() {
        result = new ChatOrderTrackingModel();
    }
}
