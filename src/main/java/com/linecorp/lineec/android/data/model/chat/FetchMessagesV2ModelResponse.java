/*
 * Streaming response wrapping FetchMessagesV2Model; instantiateResult places a new empty model in
 * the inherited result field each time it is called.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.data.model.StreamingResponse;

/**
 * FetchMessagesV2ModelResponse.java
 * This class is model response data
 */
public class FetchMessagesV2ModelResponse extends StreamingResponse<FetchMessagesV2Model> {

    public FetchMessagesV2ModelResponse() {
        super();
    }

    @Override
    public void instantiateResult() {
        result = new FetchMessagesV2Model();
    }
}
