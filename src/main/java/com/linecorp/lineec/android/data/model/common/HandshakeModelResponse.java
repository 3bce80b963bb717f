/*
 * Supplies an empty HandshakeModel as the result object of this streaming response.
 */
package com.linecorp.lineec.android.data.model.common;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class HandshakeModelResponse extends StreamingResponse<HandshakeModel> {
    @Override
    public void instantiateResult() {
        this.result = new HandshakeModel();
    }
}
