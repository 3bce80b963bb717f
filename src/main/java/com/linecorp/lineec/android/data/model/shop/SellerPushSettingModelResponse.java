/*
 * Supplies an empty SellerPushSettingModel as the result object for the generic StreamingResponse
 * base.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class SellerPushSettingModelResponse extends StreamingResponse<SellerPushSettingModel> {

    @Override
    public void instantiateResult() {
        result = new SellerPushSettingModel();
    }
}
