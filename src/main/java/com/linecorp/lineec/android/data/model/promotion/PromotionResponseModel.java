/*
 * Streaming response that supplies a new, empty PromotionModel as its result object.
 */
package com.linecorp.lineec.android.data.model.promotion;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class PromotionResponseModel extends StreamingResponse<PromotionModel>
{
    @Override
    public void instantiateResult()
    {
        result = new PromotionModel();
    }
}
