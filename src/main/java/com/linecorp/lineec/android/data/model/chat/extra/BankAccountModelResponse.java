/*
 * Supplies an empty BankAccountModel as the result object of this streaming response.
 */
package com.linecorp.lineec.android.data.model.chat.extra;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class BankAccountModelResponse extends StreamingResponse<BankAccountModel> {
    @Override
    public void instantiateResult() {
        this.result = new BankAccountModel();
    }
}
