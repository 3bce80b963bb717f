/*
 * Supplies an empty ShopModel as the result object for the generic StreamingResponse base.
 */
package com.linecorp.lineec.android.data.model.shop;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class ShopModelResponse extends StreamingResponse<ShopModel> {

    @Override
    public void instantiateResult() {
        result = new ShopModel();
    }
}
