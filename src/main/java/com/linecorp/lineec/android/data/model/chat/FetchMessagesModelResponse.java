/*
 * Streaming response whose result is a FetchMessagesModel; instantiateResult supplies the empty
 * model held in the inherited result field.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.data.model.StreamingResponse;

/**
 * FetchMessagesModelResponse.java
 * This class is model response data
 */
public class FetchMessagesModelResponse extends StreamingResponse<FetchMessagesModel> {

    public FetchMessagesModelResponse() {
        super();
    }

    @Override
    public void instantiateResult() {
        result = new FetchMessagesModel();
    }
}
