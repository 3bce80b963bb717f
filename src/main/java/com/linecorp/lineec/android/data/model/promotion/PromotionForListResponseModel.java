/*
 * Streaming response that uses a new, empty PromotionSimpleModel as its result when
 * instantiateResult is called.
 */
package com.linecorp.lineec.android.data.model.promotion;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class PromotionForListResponseModel extends StreamingResponse<PromotionSimpleModel>
{
    @Override
    public void instantiateResult()
    {
        result = new PromotionSimpleModel();
    }
}
