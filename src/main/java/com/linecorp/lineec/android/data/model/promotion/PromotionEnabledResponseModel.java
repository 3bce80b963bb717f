/*
 * Streaming response whose result is a fresh PromotionEnabledModel, created when instantiateResult
 * is called.
 */
package com.linecorp.lineec.android.data.model.promotion;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class PromotionEnabledResponseModel extends StreamingResponse<PromotionEnabledModel>
{
    @Override
    public void instantiateResult()
    {
        result = new PromotionEnabledModel();
    }
}
