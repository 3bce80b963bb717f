/*
 * Streaming response whose result is a FetchModel; instantiateResult puts a new empty FetchModel
 * into the inherited result field.
 */
package com.linecorp.lineec.android.data.model.chat;

import com.linecorp.lineec.android.data.model.StreamingResponse;

/**
 * FetchModelResponse.java
 * This class is model response data
 */
public class FetchModelResponse extends StreamingResponse<FetchModel> {

    public FetchModelResponse() {
        super();
    }

    @Override
    public void instantiateResult() {
        result = new FetchModel();
    }
}
