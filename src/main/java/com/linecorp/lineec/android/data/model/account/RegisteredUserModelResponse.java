/*
 * Streaming response whose instantiateResult sets result to a fresh RegisteredUserModel holding
 * its default values.
 */
package com.linecorp.lineec.android.data.model.account;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class RegisteredUserModelResponse extends StreamingResponse<RegisteredUserModel> {

    @Override
    public void instantiateResult() {
        this.result = new RegisteredUserModel();
    }
}
