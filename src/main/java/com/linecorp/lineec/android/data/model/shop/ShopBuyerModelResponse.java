/*
 * Supplies an empty ShopBuyerModel as the result object for the generic StreamingResponse base.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ShopBuyerModelResponse extends StreamingResponse<ShopBuyerModel> {

    @Override
    public void instantiateResult() {
        result = new ShopBuyerModel();
    }
}
