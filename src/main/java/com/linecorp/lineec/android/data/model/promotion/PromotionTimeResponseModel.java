/*
 * Binds StreamingResponse to PromotionTimeModel by creating a fresh, zero-time instance as its
 * result.
 */
package com.linecorp.lineec.android.data.model.promotion;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class PromotionTimeResponseModel extends StreamingResponse<PromotionTimeModel> {

    @Override
    public void instantiateResult() {
        result = new PromotionTimeModel();
    }

}
