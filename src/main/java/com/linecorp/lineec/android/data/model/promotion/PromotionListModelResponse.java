/*
 * Streaming response that supplies a new, empty PromotionListModel as its result object.
 */
package com.linecorp.lineec.android.data.model.promotion;

import com.linecorp.lineec.android.data.model.StreamingResponse;

public class PromotionListModelResponse extends StreamingResponse<PromotionListModel>
{
    @Override
    public void instantiateResult()
    {
        result = new PromotionListModel();
    }
}
