/*
 * Binds StreamingResponse to RegisterPushModel by creating an empty instance as its result.
 */
package com.linecorp.lineec.android.data.model.push;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class RegisterPushModelResponse extends StreamingResponse<RegisterPushModel> {

    @Override
    public void instantiateResult() {
        result = new RegisterPushModel();
    }

}
